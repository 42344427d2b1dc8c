/*
 * Dialog with a title, a text field and cancel and confirm buttons, built on BaseDialog's hook
 * methods. init sets the layout, releaseToRefresh looks up the views, and pullToRefresh attaches
 * the button handlers. The setters and getInputText need the views, so they work only after
 * releaseToRefresh. The cancel button notifies the optional listener and dismisses the dialog.
 */
package com.brarodex.app.jttxl.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseDialog;

public class InputDialog extends BaseDialog
{
    private TextView titleView;
    /**
     * Public, so callers can read or style the field directly; it is null until releaseToRefresh
     * runs.
     */
    public EditText inputText;

    /**
     * Package-private so that the click-listener classes in this package can reach the callback;
     * it may be null.
     */
    DialogClickListener listener;
    public Button confirmButton;

    public Button cancelButton;

    public InputDialog(Context context)
    {
        super(context);
        // The no-title feature is requested here because requestWindowFeature must come before the
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void init(Context context, AttributeSet attributeset)
    {
        setContentView( R.layout.dialog_input );
    }

    public void setListener(DialogClickListener dialogclicklistener)
    {
        listener = dialogclicklistener;
    }

    /**
     * Needs the views, found when the dialog is created (releaseToRefresh), or titleView is still null.
     */
    public void setTitleText(String text)
    {
        titleView.setText( text );
    }

    @Override
    public void releaseToRefresh()
    {
        titleView = (TextView)findViewById( R.id.dialog_input_title );
        inputText = (EditText)findViewById( R.id.dialog_input_text );
        confirmButton = (Button)findViewById( R.id.dialog_input_confirm_btn );
        cancelButton = (Button)findViewById( R.id.dialog_input_cancel_btn );
    }

    /**
     * Same precondition as setTitleText: inputText must already have been found.
     */
    public void setInputText(String s)
    {
        inputText.setText( s );
    }

    @Override
    public void showRefreshing()
    {
    }

    @Override
    public void pullToRefresh()
    {
        // The cancel button gets InputDialogClickListener and the confirm button gets
        // DialogActionClickListener; both receive this dialog. Calling this before
        // releaseToRefresh fails because the buttons are still null.
        Button button = cancelButton;
        InputDialogClickListener listener2 = new InputDialogClickListener(this);
        button.setOnClickListener(listener2);
        Button button2 = confirmButton;
        DialogActionClickListener dialogAction = new DialogActionClickListener(this);
        button2.setOnClickListener(dialogAction);

    }

    @Override
    public void showComplete()
    {
    }

    public String getInputText()
    {
        // Turns the field's editable text into a String; an empty field gives "".
        return (new StringBuilder()).append( inputText.getText() ).toString();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate( bundle );
    }


}
