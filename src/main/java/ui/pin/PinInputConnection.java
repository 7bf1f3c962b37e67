package ui.pin;

import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.valdano.pv.core.helper.otp.view.PinView;

/**
 * Filters input-method edits for a PinView. Commits and composing text are held within maxLength,
 * and each commit adds at most one character. Every override works on the view's own Editable,
 * captured once in the constructor. Key events are dropped unless the lifecycle owner is at least
 * RESUMED. Digit key-downs go to commitText, enter sets the view's enter flag, and delete removes
 * one character before the cursor.
 */
public class PinInputConnection extends BaseInputConnection {
    /**
     * Taken from the PinView once and never reassigned, so getEditable and base-class edits change
     * the text the view shows.
     */
    private Editable editable;
    private LifecycleOwner lifecycleOwner;
    private int maxLength;
    private PinView pinView;

    /**
     * The view must be a PinView, or the cast throws ClassCastException; the listener argument is
     * not stored.
     */
    public PinInputConnection(View view, boolean fullEditor, int maxLength, PinEventListener pinEventListener, LifecycleOwner lifecycleOwner) {
        super(view, fullEditor);
        this.pinView = (PinView) view;
        this.maxLength = maxLength;
        this.editable = this.pinView.getEditable();
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setEventListener(PinEventListener pinEventListener) {
        // The listener is not used.
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public boolean commitText(CharSequence charSequence, int newCursorPosition) {
        // Empty text is rejected, and so is any commit whose full length would exceed maxLength;
        // otherwise only the first character is kept. For example, with maxLength 4 and "12"
        // present, "34" is accepted but only "3" is committed.
        if (this.editable.length() + charSequence.length() > this.maxLength || charSequence.length() <= 0) {
            return false;
        }
        return super.commitText(charSequence.subSequence(0, 1), newCursorPosition);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable content = getEditable();
        if (content == null) {
            return false;
        }
        beginBatchEdit();
        int selectionStart = Selection.getSelectionStart(content);
        int selectionEnd = Selection.getSelectionEnd(content);
        // A backward selection has its start after its end, so the two are swapped to make start
        // no greater than end.
        if (selectionStart > selectionEnd) {
            int swap = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = swap;
        }
        int composingSpanStart = BaseInputConnection.getComposingSpanStart(content);
        int composingSpanEnd = BaseInputConnection.getComposingSpanEnd(content);
        if (composingSpanEnd < composingSpanStart) {
            int swap = composingSpanEnd;
            composingSpanEnd = composingSpanStart;
            composingSpanStart = swap;
        }
        // Widen the range to cover an active composing span
        if (!(composingSpanStart == -1 || composingSpanEnd == -1)) {
            if (composingSpanStart < selectionStart) {
                selectionStart = composingSpanStart;
            }
            if (composingSpanEnd > selectionEnd) {
                selectionEnd = composingSpanEnd;
            }
        }
        int deletedBefore;
        if (beforeLength > 0) {
            // The start is clamped at 0, so deleting 3 characters before a cursor at 1 removes
            // just one.
            int start = selectionStart - beforeLength;
            if (start < 0) {
                start = 0;
            }
            // The selection start is -1 when the text has no selection, and the method then
            // returns false without deleting.
            if (selectionStart >= 0) {
                content.delete(start, selectionStart);
                deletedBefore = selectionStart - start;
            } else {
                return false;
            }
        } else {
            deletedBefore = 0;
        }
        if (afterLength > 0) {
            // The first deletion shifted the text left by deletedBefore, so the range moves back
            // by that amount. For example, with selection 2-4 and 1 before and 1 after, index 1 is
            // removed first and then [3,4).
            int start = selectionEnd - deletedBefore;
            int end = start + afterLength;
            if (end > content.length()) {
                end = content.length();
            }
            if (start >= 0) {
                content.delete(start, end);
            } else {
                return false;
            }
        }
        endBatchEdit();
        return true;
    }

    @Override
    public Editable getEditable() {
        return this.editable;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent keyEvent) {
        LifecycleOwner owner = this.lifecycleOwner;
        // With no owner, or below RESUMED, the event is dropped, and false reports that it was not
        // handled.
        if (owner == null || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            return false;
        }
        // Key-up events skip this handling but still reach super below.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:
                    // The key character map turns the key code into its digit, which then passes
                    // through commitText's length check.
                    commitText(String.valueOf(keyEvent.getKeyCharacterMap().getNumber(keyEvent.getKeyCode())), 1);
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    this.pinView.setEnterPressed(true);
                    break;
                case KeyEvent.KEYCODE_DEL:
                    // Deleting happens only when text exists; (1, 0) removes one character before
                    // the cursor.
                    if (this.pinView.getEditable().length() > 0) {
                        deleteSurroundingText(1, 0);
                    }
                    break;
            }
        }
        return super.sendKeyEvent(keyEvent);
    }

    @Override
    public boolean setComposingText(CharSequence charSequence, int newCursorPosition) {
        // The room left is maxLength minus the current length, plus the existing composing span,
        // which the new composing text replaces.
        int limit = this.maxLength - this.editable.length();
        int composingStart = BaseInputConnection.getComposingSpanStart(this.editable);
        int composingEnd = BaseInputConnection.getComposingSpanEnd(this.editable);
        if (composingStart != -1 && composingEnd != -1) {
            limit += Math.abs(composingEnd - composingStart);
        }
        // Clamping to zero means text already over the limit allows no composing text, instead of
        // producing a negative subSequence end.
        if (limit < 0) {
            limit = 0;
        }
        // Truncates rather than rejects: with nothing else present, maxLength 4 turns "123456" into "1234".
        if (charSequence.length() > limit) {
            charSequence = charSequence.subSequence(0, limit);
        }
        return super.setComposingText(charSequence, newCursorPosition);
    }

    @Override
    public boolean setSelection(int start, int end) {
        // Negative positions are ignored but still reported as success.
        if (start < 0 || end < 0) {
            return true;
        }
        return super.setSelection(start, end);
    }
}
