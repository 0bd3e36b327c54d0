package com.dq.itopic.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dq.itopic.bean.CommentBean;
import com.zalrira.snail.R;

import java.util.List;

public class SpannableTextView extends TextView {

    private boolean spanTouched;
    private boolean consumeTouch;
    public interface OnCommentClickListener{
        void onCommentClick(CommentBean comment);
    }

    public interface OnEmptyTouchListener{
        void onEmptyTouch();
    }

    public SpannableTextView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        consumeTouch=true;
        // Swallows long presses, so no selection or context menu starts on this text.
        setOnLongClickListener(new OnLongClickListener(){
            public boolean onLongClick(View v){  return true;  }
        });
    }

    public void setCommentText(CommentBean comment,OnCommentClickListener memberlistener,OnCommentClickListener tomemberlistener){
        setText("");
        // The + "" guarantees buildSpan a non-null string, so content.length() cannot throw.
        append(buildSpan(0xff5d7ca9,comment.getMemberName() + "",comment, memberlistener));
        // A toMemberId of null or "0" means there is no reply target, so the "回复" part is left
        // out.
        if (comment.getToMemberId() != null && !comment.getToMemberId().equals("0")) {
            append("回复");
            append(buildSpan(0xff5d7ca9,comment.getToMemberName() + "", comment, tomemberlistener));
        }
        append("：");
        setMovementMethod(new CommentMovementMethod(null));
    }

    public void setReplyText(CommentBean comment,OnCommentClickListener tomemberlistener){
        setText("");
        // Here an empty toMemberId also counts as having no reply target.
        if (comment.getToMemberId() != null && !comment.getToMemberId().equals("0") && !comment.getToMemberId().equals("")) {
            append("回复");
            append(buildSpan(getResources().getColor(R.color.blue_color),"@" + comment.getToMemberName(), comment, tomemberlistener));
            append("：");
        }
        setMovementMethod(new CommentMovementMethod(null));
    }

    public void setCommentList(List<CommentBean> comments,OnCommentClickListener listener){
        setText("");
        if (comments != null){
            int size = comments.size();
            for(int i =0;i<size;i++){
                CommentBean memberInfo = comments.get(i);
                // Entries without a name are skipped entirely.
                if(memberInfo.getMemberName() !=null){
                    append(buildSpan(getResources().getColor(R.color.blue_color),memberInfo.getMemberName(), memberInfo, listener));
                    if(i != size -1 ){
                        append("，");
                    }
                }
            }
        setMovementMethod(new CommentMovementMethod(null));
        }

    }

    private SpannableString buildSpan(final int color,final String content, final CommentBean comment, final OnCommentClickListener listener){
        SpannableString span = new SpannableString(content);
        Object clickableSpan = null;
        // Without a listener, the name is only colored and cannot be clicked.
        if (listener == null){
            clickableSpan = new ForegroundColorSpan(color);
        } else {
            clickableSpan = new ClickableSpan(){
                @Override
                public void onClick(View widget) {
                    listener.onCommentClick(comment);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(false);
                }
            };
        }
        // Exclusive at both ends, so text appended right next to the span does not inherit it.
        span.setSpan(clickableSpan, 0,content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public class CommentMovementMethod extends LinkMovementMethod {

        private OnEmptyTouchListener emptyTouchListener;

        public CommentMovementMethod(OnEmptyTouchListener listener){
            emptyTouchListener = listener;
        }

        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean ret = false;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Turns view coordinates into layout coordinates by removing padding and adding
                // the current scroll.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // Only the first span at the offset is used. DOWN highlights it and UP
                        // fires it.
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    ret = true;
                    if(widget instanceof SpannableTextView){
                        ((SpannableTextView)widget).spanTouched=true;
                    }
                } else {
                    Selection.removeSelection(buffer);
                    // Touches outside a span still scroll the text but return false, so the touch
                    // can pass on to parent views.
                    Touch.onTouchEvent(widget, buffer, event);
                    if(action == MotionEvent.ACTION_UP){
                         if (emptyTouchListener != null){
                              emptyTouchListener.onEmptyTouch();
                            }
                    }
                }
            } else {
                // MOVE and the other actions are only used for scrolling.
                ret = Touch.onTouchEvent(widget, buffer, event);
            }
            return ret;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Reset before dispatch so a span hit from an earlier touch is not reported again.
        spanTouched= false;
        boolean isTouched = super.onTouchEvent(event);
        // With consumeTouch set, the view claims a touch only when it hit a span.
        return consumeTouch ?spanTouched:isTouched;
    }

}
