/*
 * Link movement method that catches ActivityNotFoundException when a tapped link cannot be opened
 * and shows a toast built from a format string and the link's URL. One instance and one message
 * are shared process-wide through static fields.
 */
package com.mivorio.dev681117.app952339;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

final class ToastLinkMovementMethod extends LinkMovementMethod {
    private static String failureMessage;
    private static ToastLinkMovementMethod instance;

    public static ToastLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ToastLinkMovementMethod();
        } else {
            // Reusing the instance clears the message, so withMessage must follow getInstance, as
            // in getInstance().withMessage(text).
            failureMessage = null;
        }
        return instance;
    }

    public static ToastLinkMovementMethod withMessage(String message) {
        failureMessage = message;
        return instance != null ? instance : getInstance();
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        try {
            return super.onTouchEvent(widget, text, event);
        } catch (ActivityNotFoundException e) {
            // Maps the touch to a text offset by removing the padding, adding the scroll, then
            // finding the line and the horizontal offset within it.
            if (event.getAction() == MotionEvent.ACTION_UP){
                int x = (int)event.getX();
                int y = (int)event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Only the first URL span at the offset is used. The message is a format string
                // that takes the URL as its argument, as in "Cannot open %s".
                URLSpan[] spans = text.getSpans(off, off, URLSpan.class);
                if (spans.length != 0) {
                    String url = spans[0].getURL();
                    if (failureMessage != null && url != null) {
                        String s = String.format(failureMessage, url);
                        Toast.makeText(widget.getContext(), s, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The event counts as handled even when no span or message was found.
            return true;
        }
    }
}
