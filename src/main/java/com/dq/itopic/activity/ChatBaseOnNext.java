/*
 * Forwards each emitted value to chatBaseActivity.onPermissionResult as a Boolean; a value of
 * another type throws ClassCastException at the cast.
 */
package com.dq.itopic.activity;

import rx.functions.Action1;

final class ChatBaseOnNext implements Action1<Object> {

  private final ChatBaseActivity chatBaseActivity;

  private ChatBaseOnNext(ChatBaseActivity chatBaseActivity) {
    this.chatBaseActivity = chatBaseActivity;
  }

  public static Action1<Object> of(ChatBaseActivity chatBaseActivity) {
    return new ChatBaseOnNext(chatBaseActivity);
  }

  @Override
  public void call(Object o) {
    chatBaseActivity.onPermissionResult((Boolean) o);
  }

}
