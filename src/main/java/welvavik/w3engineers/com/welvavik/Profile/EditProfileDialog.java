/*
 * Single-field edit dialog for the profile screen. newInstance stores a two-element array in the
 * fragment arguments: the current value at index 0 and the field key at index 1, one of
 * ProfileActivity's EDIT_ constants. onCreateView fills the text box from it. OK validates the
 * text and reports it with the key to the host activity through EditDialogListener, then
 * dismisses; Cancel only dismisses.
 */
package welvavik.w3engineers.com.welvavik.Profile;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import welvavik.w3engineers.com.welvavik.R;

public class EditProfileDialog extends DialogFragment implements View.OnClickListener {

    public static final String PROFILE_DIALOG_VALUE = "profileDialogValue";

    EditText etDialogUpdate;
    Button btnOk, btnCancel;
    Context context;
    EditDialogListener editDialogListener;
    String[] arguments;
    public static final String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        this.context = context;
        // The host activity must implement EditDialogListener; otherwise this cast throws
        // ClassCastException when the dialog attaches.
        editDialogListener = (EditDialogListener) context;
    }

    public static EditProfileDialog newInstance(String[] arguments) {
        Bundle args = new Bundle();
        args.putStringArray(PROFILE_DIALOG_VALUE, arguments);

        EditProfileDialog fragment = new EditProfileDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_profile, container, false);

        // Read here rather than kept from newInstance, so the values come back from the fragment
        // arguments when the dialog is recreated.
        arguments = getArguments().getStringArray(PROFILE_DIALOG_VALUE);

        etDialogUpdate = rootView.findViewById(R.id.et_dialog_update);
        etDialogUpdate.setText(arguments[0]);
        etDialogUpdate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the number field switches to digit input, and only once the box gains
                // focus.
                if (hasFocus && arguments[1].equals(ProfileActivity.EDIT_NUMBER)) {
                    etDialogUpdate.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        });


        btnOk = rootView.findViewById(R.id.btn_dialog_ok);
        btnCancel = rootView.findViewById(R.id.btn_dialog_cancel);

        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_ok:
                // Whitespace-only input counts as empty, so the dialog stays open and shows a
                // toast instead of reporting back.
                if (etDialogUpdate.getText().toString().trim().equals("")) {
                    Toast.makeText(context, "Field can't be empty", Toast.LENGTH_LONG).show();
                } else {
                    if (arguments[1].equals(ProfileActivity.EDIT_EMAIL)) {
                        String email = etDialogUpdate.getText().toString();
                        if (email.matches(emailPattern)) {
                            editDialogListener.onEditComplete(etDialogUpdate.getText().toString(), arguments[1]);
                            dismiss();
                        } else {
                            Toast.makeText(context, "Invalid Email", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Name and number are reported untrimmed and without a format check.
                        editDialogListener.onEditComplete(etDialogUpdate.getText().toString(), arguments[1]);
                        dismiss();
                    }
                }
                break;
            case R.id.btn_dialog_cancel:
                dismiss();
                break;
        }
    }

    public interface EditDialogListener {
        void onEditComplete(String editedText, String editedField);
    }
}
