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

/**
 * Dialog with a title, one text field, and confirm and cancel buttons.
 */
public class InputDialog extends BaseDialog
{
    private TextView titleView;
    public EditText inputText;

    DialogClickListener listener;
    private Button confirmButton;

    public Button cancelButton;

    public InputDialog(Context context)
    {
        super(context);
        // Called in the constructor, before any content view is set, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initParams()
    {
    }

    @Override
    public void initContentView(Context context, AttributeSet attributeset)
    {
        setContentView( R.layout.dialog_input );
    }

    public void setListener(DialogClickListener dialogclicklistener)
    {
        listener = dialogclicklistener;
    }

    /**
     * Needs findViews to have run, or titleView is still null.
     */
    public void setTitleText(String text)
    {
        titleView.setText( text );
    }

    @Override
    public void findViews()
    {
        titleView = (TextView)findViewById( R.id.dialog_input_title );
        inputText = (EditText)findViewById( R.id.dialog_input_text );
        confirmButton = (Button)findViewById( R.id.dialog_input_confirm_btn );
        cancelButton = (Button)findViewById( R.id.dialog_input_cancel_btn );
    }

    public void setInputText(String s)
    {
        inputText.setText( s );
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void setListeners()
    {
        Button button = confirmButton;
        // Confirm and cancel use different listeners.
        InputDialogClickListener listener2 = new InputDialogClickListener(this);
        button.setOnClickListener(listener2);
        Button button2 = cancelButton;
        DialogActionClickListener dialogAction = new DialogActionClickListener(this);
        button2.setOnClickListener(dialogAction);

    }

    @Override
    public void loadData()
    {
    }

    public String getInputText()
    {
        // Copies the field's current text into a new String.
        return (new StringBuilder()).append( inputText.getText() ).toString();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate( bundle );
    }


}
