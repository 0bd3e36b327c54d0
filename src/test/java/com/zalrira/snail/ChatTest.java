/*
 * Robolectric tests of chat: a one-to-one chat with the read-and-burn flag and the message menu,
 * joining, chatting in and leaving a public group, paging of the group list, a failed load, and
 * the conversation list. chatLogin switches the chat manager's current user, and conversations and
 * groups stay put across these switches within a test, so one user's sent message can be checked
 * from the other side. Each screen is started with launch or followStarted and checked by its
 * shown texts.
 */
package com.zalrira.snail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dq.itopic.activity.ChatEaseActivity;
import com.dq.itopic.activity.GroupDetailsActivity;
import com.dq.itopic.activity.GroupPublicActivity;
import com.dq.itopic.activity.GroupPublicDetailsActivity;
import com.dq.itopic.views.PagedListView;
import com.dq.itopic.views.PullToRefreshPagedListView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Issue 9: chat (send, read-and-burn, message menu, group details) and public groups. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

  /**
   * The texts shown anywhere in the activity's window.
   */
  private static List<String> screen(Activity activity) {
    return AppDriver.texts(activity.getWindow().getDecorView());
  }

  private static void chatLogin(String user) {
    // Switches the chat manager's current user; the tests count on the switch taking effect before
    // the next step.
    EMChatManager.getInstance().login(user, "pw", null);
  }

  private static void longPress(Activity chat, int position) {
    ListView list = chat.findViewById(R.id.message_list);
    // Calls the listener directly with a null view and the position as the id, with no touch
    // events.
    list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    AppDriver.idle();
  }

  @Test
  public void singleChatSendsBurnsCopiesAndDeletes() {
    chatLogin("alice");
    // chatType 1 opens a one-to-one chat with the userId; below, 2 opens a group by its id.
    Intent intent = new Intent().putExtra("userId", "bob").putExtra("userName", "Bob").putExtra("chatType", 1);
    ChatEaseActivity chat = AppDriver.launch(ChatEaseActivity.class, intent);
    EditText input = chat.findViewById(R.id.input_edit);
    input.setText("hello");
    AppDriver.tap(chat, "发送");
    assertTrue(screen(chat).contains("hello"));
    // The read-and-burn option is hidden until the "more" panel is opened.
    assertFalse(screen(chat).contains("阅后即焚"));

    AppDriver.tap(chat, "更多");
    AppDriver.tap(chat, "阅后即焚");
    assertEquals("阅后即焚已开启", AppDriver.lastToast());
    input.setText("secret");
    AppDriver.tap(chat, "发送");
    // Messages are listed in send order: the first is plain and the second carries em_readFire.
    List<EMMessage> sent = EMChatManager.getInstance().getConversation("bob").getAllMessages();
    assertFalse(sent.get(0).getBooleanAttribute("em_readFire", false));
    assertTrue(sent.get(1).getBooleanAttribute("em_readFire", false));

    longPress(chat, 0);
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制");
    // Copy puts the message text into the input box.
    assertEquals("hello", input.getText().toString());
    longPress(chat, 0);
    AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
    assertFalse(AppDriver.texts(chat.findViewById(R.id.message_list)).contains("hello"));
    // Delete removes the message from both the list and the stored conversation.
    assertEquals(1, EMChatManager.getInstance().getConversation("bob").getAllMessages().size());

    // The peer's side of the same conversation must show the message that was sent.
    chatLogin("bob");
    Intent back = new Intent().putExtra("userId", "alice").putExtra("userName", "Alice").putExtra("chatType", 1);
    assertTrue(screen(AppDriver.launch(ChatEaseActivity.class, back)).contains("hello"));
  }

  @Test
  public void publicGroupIsJoinedThenChattedAndLeft() throws Exception {
    chatLogin("owner");
    // The owner creates the group, and another user joins it from the public list.
    EMGroup group = EMGroupManager.getInstance().createPublicGroup("读书会", "/g.png", null, false);
    chatLogin("carol");
    GroupPublicActivity list = AppDriver.launch(GroupPublicActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> screen(list).contains("读书会")));
    AppDriver.tap(list, "读书会");
    GroupPublicDetailsActivity details = (GroupPublicDetailsActivity) AppDriver.followStarted();
    AppDriver.tap(details, "加入群聊");
    assertTrue(AppDriver.waitFor(() -> AppDriver.peekStarted() != null));
    // Membership is checked only after the chat start has been requested, which follows the join.
    assertTrue(group.getMembers().contains("carol"));
    Activity chat = AppDriver.followStarted();
    assertTrue(chat instanceof ChatEaseActivity);
    assertTrue(screen(chat).contains("读书会"));
    ((EditText) chat.findViewById(R.id.input_edit)).setText("大家好");
    AppDriver.tap(chat, "发送");

    // a member opens the chat at once, without joining again
    Intent again = new Intent().putExtra("groupinfo", new EMGroupInfo(group.getGroupId(), "读书会"));
    GroupPublicDetailsActivity member = AppDriver.launch(GroupPublicDetailsActivity.class, again);
    // One step lets the details screen learn the user is already a member before the button is
    // clicked.
    AppDriver.step();
    member.findViewById(R.id.reg_btn).performClick();
    assertEquals(ChatEaseActivity.class.getName(), AppDriver.peekStarted().getComponent().getClassName());
    // Clears the queue, so the next followStarted gets the group details screen and not this chat.
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

    AppDriver.tap(chat, "群详情");
    Activity groupDetails = AppDriver.followStarted();
    assertTrue(groupDetails instanceof GroupDetailsActivity);
    // The member names are shown in one TextView, separated by newlines.
    assertTrue(screen(groupDetails).contains("owner\ncarol"));
    AppDriver.tap(groupDetails, "退出群聊");
    assertTrue(AppDriver.waitFor(groupDetails::isFinishing));
    // 260 is the result code the details screen sets on leaving; the chat screen reacting to it
    // must finish with RESULT_OK.
    assertEquals(260, shadowOf(groupDetails).getResultCode());
    assertFalse(group.getMembers().contains("carol"));
    shadowOf(chat).receiveResult(new Intent(chat, GroupDetailsActivity.class), 260, null);
    assertTrue(chat.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());

    // The owner must see the message sent by the member who left.
    chatLogin("owner");
    Intent read = new Intent().putExtra("userId", group.getGroupId()).putExtra("userName", "读书会").putExtra("chatType", 2);
    assertTrue(screen(AppDriver.launch(ChatEaseActivity.class, read)).contains("大家好"));
  }

  @Test
  public void publicGroupsComeInPagesOf25() throws Exception {
    chatLogin("pager");
    EMGroupManager groups = EMGroupManager.getInstance();
    List<String> made = new ArrayList<>();
    // Creates groups until at least 26 exist, one more than a page, so a second page is needed.
    // With 10 already there, 16 are made.
    while (groups.getPublicGroupsFromServer(100, null).getData().size() < 26) {
      made.add(groups.createPublicGroup("群", "", null, false).getGroupId());
    }
    try {
      // Fetched with a page size of 1000 as the full count that the list must reach after loading
      // more.
      int total = groups.getPublicGroupsFromServer(1000, null).getData().size();
      GroupPublicActivity list = AppDriver.launch(GroupPublicActivity.class, new Intent());
      PagedListView paged = ((PullToRefreshPagedListView) list.findViewById(R.id.listView)).getRefreshableView();
      assertTrue(AppDriver.waitFor(() -> rows(paged) > 0));
      assertEquals(25, rows(paged));
      paged.startLoading();
      assertTrue(AppDriver.waitFor(() -> rows(paged) == total));
    } finally {
      // Only the groups this test made are deleted, even when an assertion fails.
      for (String id : made) {
        groups.exitAndDeleteGroup(id);
      }
    }
  }

  @Test
  public void publicGroupsThatFailToLoadStopTheSpinnerAndSayWhy() {
    // Without a chat login, the load fails, and the list must show the error and stop its spinner.
    EMChatManager.getInstance().logout(false, null);
    GroupPublicActivity list = AppDriver.launch(GroupPublicActivity.class, new Intent());
    assertTrue(AppDriver.waitFor(() -> "not logged in".equals(AppDriver.lastToast())));
    assertFalse(((PullToRefreshPagedListView) list.findViewById(R.id.listView)).isRefreshing());
  }

  private static int rows(PagedListView paged) {
    // Header and footer views are part of the adapter's count, so they are subtracted; 0 before an
    // adapter is set.
    return paged.getAdapter() == null ? 0
        : paged.getAdapter().getCount() - paged.getHeaderViewsCount() - paged.getFooterViewsCount();
  }

  @Test
  public void conversationsListTheChatsAndOpenOne() {
    chatLogin("carol");
    // Makes sure a conversation with this name exists, so the list has a row to tap.
    EMChatManager.getInstance().getConversation("dave");
    // A bare AppCompatActivity hosts the fragment, so only the fragment's own behaviour is tested.
    android.support.v7.app.AppCompatActivity host =
        AppDriver.launch(android.support.v7.app.AppCompatActivity.class, new Intent());
    host.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new com.dq.itopic.activity.ConversationFragment()).commitNow();
    AppDriver.idle();
    // No storage permission is granted in this test, so the fragment warns about it when shown.
    assertEquals("没有存储权限，聊天图片无法保存", AppDriver.lastToast());
    AppDriver.tap(host, "dave");
    Intent chat = AppDriver.peekStarted();
    assertEquals(ChatEaseActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals("dave", chat.getStringExtra("userId"));
  }
}
