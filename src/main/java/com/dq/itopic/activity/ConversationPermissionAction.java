/*
 * Wraps one ConversationFragment so an Rx permission stream can deliver results to it. The private
 * constructor leaves the static of factory as the only way to build an instance.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

/**
 * Passes each emitted value to onPermissionResult. Any type other than
 * com.tbruyelle.rxpermissions.Permission throws ClassCastException.
 */
final class ConversationPermissionAction implements Action1<Object> {

  /**
   * Held for the life of this action, so the fragment stays reachable for as long as anything
   * references the action.
   */
  private final ConversationFragment conversationFragment;

  private ConversationPermissionAction(ConversationFragment conversationFragment) {
    this.conversationFragment = conversationFragment;
  }

  public static Action1<Object> of(ConversationFragment conversationFragment) {
    return new ConversationPermissionAction(conversationFragment);
  }

  @Override
  public void call(Object o) {
    conversationFragment.onPermissionResult((com.tbruyelle.rxpermissions.Permission) o);
  }

}
