package org.brironor.utils.dialog;

import android.widget.EditText;

import com.gamebai.danhbai.tienlen.miennam.R;

import org.brironor.service.ProfileService;
import org.brironor.utils.Codec;

/** The mail composer: Send mails the receiver the title and content, as the compose tab does. */
public class SendMailDialog extends ConfirmDialog {
    private final EditText receiver, title, content;
    private int box = -1;

    public SendMailDialog(ReplySource source) {
        super(source.getContext(), R.layout.send_mail_dialog);
        receiver = (EditText) findViewById(R.id.mail_receiver);
        title = (EditText) findViewById(R.id.mail_title);
        content = (EditText) findViewById(R.id.mail_content);
        button(R.id.dialog_ok, null, new ConfirmCallback() {
            @Override
            public void onConfirm(ConfirmDialog dialog) {
                ProfileService.getInstance().sendEmail(receiver.getText().toString(), box,
                        Codec.encode(title.getText().toString().getBytes()),
                        Codec.encode(content.getText().toString().getBytes()));
            }
        });
        button(R.id.dialog_cancel, null, null);
    }

    /** A reply keeps its receiver fixed and goes out in the box of the mail it answers. */
    public void setup(boolean reply, int box, String content, String receiver, String title) {
        this.box = box;
        this.content.setText(content);
        this.receiver.setText(receiver);
        this.receiver.setEnabled(!reply);
        this.title.setText(title);
    }

    public void setRecipient(String name) {
        receiver.setText(name);
    }
}
