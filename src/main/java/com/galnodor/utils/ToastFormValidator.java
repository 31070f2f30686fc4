/*
 * Checks the sign-up and login form fields, and on a failure shows a Toast and returns false.
 * Sign-up checks run in this order: name, email presence, misspelled webmail domains, email
 * syntax, password and phone. The CPF is checked last, and only when its field is passed. Messages
 * come from string resources, usually a field-name template filled with a shared reason string.
 */
package com.galnodor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import com.mobapps.client.brcar.R;

import java.util.InputMismatchException;

/**
 * Errors are shown as a short Toast; each form check reports only the first failing field.
 */
public class ToastFormValidator {

    private Context context;

    public ToastFormValidator(Context ctx) {
        this.context = ctx;
    }

    private boolean isMistypedEmailDomain(String email) {

        if (email.contains("@gmail")) {
            return false;
        }
        if (email.contains("@hotmail")) {
            return false;
        }
        if (email.contains("@yahoo")) {
            return false;
        }

        if (email.contains("@gmal")) {
            return true;
        }

        if (email.contains("@gmai")) {
            return true;
        }

        if (email.contains("@mail")) {
            return true;
        }

        if (email.contains("@htmail")) {
            return true;
        }

        if (email.contains("@hotmai")) {
            return true;
        }

        if (email.contains("@hotmal")) {
            return true;
        }

        if (email.contains("@yaho")) {
            return true;
        }

        if (email.contains("@yahhoo")) {
            return true;
        }

        if (email.contains("@yaoo")) {
            return true;
        }

        if (email.contains("@tahoo")) {
            return true;
        }

        return false;
    }

    /**
     * Expects exactly 11 digits with the mask already removed; null throws. Strings of one
     * repeated digit are rejected up front because their check digits pass the arithmetic.
     */
    public static boolean isValidCpf(String CPF) {
        // Equality with an 11-character string can only match an 11-character input, so any wrong
        // length still reaches the length test and returns false before charAt runs.
        if (CPF.equals("00000000000") || CPF.equals("11111111111") ||
                CPF.equals("22222222222") || CPF.equals("33333333333") ||
                CPF.equals("44444444444") || CPF.equals("55555555555") ||
                CPF.equals("66666666666") || CPF.equals("77777777777") ||
                CPF.equals("88888888888") || CPF.equals("99999999999") ||
                (CPF.length() != 11)) {
            return (false);
        }
        char dig10, dig11;
        int sm, i, r, num, peso;
        try {

            sm = 0;
            peso = 10;
            for (i = 0; i < 9; i++) {
                // Subtracting 48, the code of '0', turns a digit character into its value.
                num = CPF.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }
            // Weights 10 down to 2 over the first nine digits; r = 11 - sum % 11, and r of 10 or
            // 11 means 0. A sum of 295 leaves 9, so r = 2 and the tenth digit must be '2'.
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig10 = '0';
            } else {
                // Adding 48 turns r, here 1 to 9, back into a digit character for comparison with
                // the input.
                dig10 = (char) (r + 48);
            }

            sm = 0;
            // The second check digit repeats this with weights 11 down to 2 over the first ten
            // digits, including the one just checked.
            peso = 11;
            for (i = 0; i < 10; i++) {
                num = CPF.charAt(i) - 48;
                sm = sm + (num * peso);
                peso = peso - 1;
            }
            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig11 = '0';
            } else {
                dig11 = (char) (r + 48);
            }

            // Both computed check digits must equal the tenth and eleventh characters.
            if ((dig10 == CPF.charAt(9)) && (dig11 == CPF.charAt(10))) {
                return (true);
            } else return (false);
        } catch (InputMismatchException erro) {
            return (false);
        }
    }

    /**
     * Empty or null text fails before the platform's EMAIL_ADDRESS pattern, which must match the
     * whole text.
     */
    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public boolean validateSignupForm(EditText inputName, EditText inputEmail, EditText inputSenha, EditText inputFone, EditText inputCPF) {

        // The else-if chain stops at the first failing field, and erroMsg stays null only when
        // none fails.
        String erroMsg = null;

        // matches("") is true only for empty text; a field of spaces counts as filled.
        if (inputName.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_name, context.getString(R.string.valid_form_required_field));
        } else if (inputEmail.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_mail, context.getString(R.string.valid_form_required_field));
        } else if (isMistypedEmailDomain(inputEmail.getText().toString())) {
            // The typo check comes before the syntax check, so an address at "@gmal" gets the
            // common-error message rather than the generic invalid-email one.
            erroMsg = context.getString(R.string.valid_form_field_mail, context.getString(R.string.valid_form_common_error_email));
        } else if (!isValidEmail(inputEmail.getText().toString())) {
            erroMsg = context.getString(R.string.valid_form_valid_email);
        } else if (inputSenha.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_password, context.getString(R.string.valid_form_required_field));
        } else if (inputFone.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_phone_number, context.getString(R.string.valid_form_required_field));
        } else if (inputCPF != null) {

            if (inputCPF.getText().toString().isEmpty()) {
                erroMsg = context.getString(R.string.valid_form_field_cpf, context.getString(R.string.valid_form_required_field));
            } else if (!isValidCpf(StringUtils.digitsOnly(inputCPF.getText().toString()))) {
                erroMsg = context.getString(R.string.valid_form_inform_valid_cpf);
            }
        }

        if (erroMsg != null) {
            Toast.makeText(context, erroMsg, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The field must have a hint, which names it in the message; a missing hint throws.
     */
    public boolean validateRequiredField(EditText campo) {
        if (campo.getText().toString().matches("")) {

            String message = context.getString(R.string.valid_form_field_is_required, campo.getHint().toString().toLowerCase());

            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Email and password are required in that order. Email syntax is checked only when the text
     * contains "@", so text without one passes, and the mistyped-domain check of sign-up is not
     * applied.
     */
    public boolean validateLoginForm(EditText inputEmail, EditText inputSenha) {

        String erroMsg = null;

        if (inputEmail.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_is_required, inputEmail.getHint().toString().toLowerCase());
        } else if (inputSenha.getText().toString().matches("")) {
            erroMsg = context.getString(R.string.valid_form_field_is_required, inputSenha.getHint().toString().toLowerCase());
        } else if (inputEmail.getText().toString().contains("@") && !isValidEmail(inputEmail.getText().toString())) {
            erroMsg = context.getResources().getString(R.string.valid_form_valid_email);
        }

        if (erroMsg != null) {
            Toast.makeText(context, erroMsg, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
