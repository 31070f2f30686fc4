/*
 * Stateless form checks for CPF numbers, names, emails, passwords and phones, plus gender labels
 * and partial masking. Parse and index failures are caught and turned into a false or empty result
 * instead of being thrown. Brazilian phones use a local digit-count rule instead of
 * libphonenumber.
 */
package com.galnodor.utils

import android.util.Patterns
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.galnodor.models.City
import java.util.regex.Pattern

object FormValidator {

    private const val BRAZIL_ISO_CODE = "BR"
    const val LOCALE_BRAZIL = "pt-BR"
    const val LOCALE_ANGOLA = "pt-AO"

    /**
     * Codes "1" to "4" map to Portuguese labels, and null or any other code gives an empty string.
     */
    fun genderLabel(gender: String?) = when (gender) {
        "1" -> "Masculino"
        "2" -> "Feminino"
        "3" -> "Outro"
        "4" -> "Prefiro não informar"
        else -> ""
    }

    /**
     * With "BR", a leading +55 is stripped and the local rule applies; otherwise libphonenumber
     * parses with the given region, and any parse failure yields false.
     */
    fun isValidPhoneNumber(phone: String, countryIsoCode: String? = null): Boolean {
        if (countryIsoCode == BRAZIL_ISO_CODE)
            return isValidBrazilianPhone(phone.removePrefix("+55"))

        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            phoneUtil.isValidNumber(phoneUtil.parse(phone, countryIsoCode))
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Keeps the first three characters, replaces the next five with asterisks and keeps the rest,
     * so "12345678901" becomes "123*****901"; a null input gives an empty string.
     */
    fun maskInput(input: String?): String {
        return if (input != null) {
            try {
                var maskedInput = ""
                var asterisksCount = 0
                for (i in input.indices) {
                    maskedInput += when {
                        i < 3 -> {
                            input[i]
                        }
                        asterisksCount <= 4 -> {
                            asterisksCount++
                            "*"
                        }
                        else -> {
                            input[i]
                        }
                    }
                }
                return maskedInput
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } else {
            ""
        }
    }

    fun containsCity(listCities: List<City>, cityName: String?): Boolean {
        return listCities.any { it.name.equals(cityName, ignoreCase = true) }
    }

    fun isValidCpf(cpfInput: String): Boolean {
        val cpf = StringUtils.digitsOnly(cpfInput)

        // Eleven identical digits are rejected here because each of them would otherwise pass the
        // check-digit arithmetic below.
        if (cpf == "66666666666"
            || cpf == "22222222222"
            || cpf == "99999999999"
            || cpf == "55555555555"
            || cpf == "11111111111"
            || cpf == "88888888888"
            || cpf == "44444444444"
            || cpf == "00000000000"
            || cpf == "77777777777"
            || cpf == "33333333333"
        ) {
            return false
        }

        return try {
            // Modulo-11 check digits: for 52998224725, digits one to nine weighted 10 down to 2
            // sum to 295, 295 mod 11 is 9, so r is 2; the first ten weighted 11 down to 2 sum to
            // 347, mod 11 is 6, so r is 5. Remainders of 0 or 1 give '0', and input shorter than
            // eleven characters throws and returns false.
            var sum = 0
            var weight = 10
            for (i in 0..8) sum += (cpf[i] - '0') * weight-- //calculo do 1º digito verificador
            var r = 11 - (sum % 11)
            val dig10: Char = if (r == 10 || r == 11) '0' else (r + 48).toChar() //convertendo no respectivo caractere numerico
            sum = 0
            weight = 11
            for (i in 0..9) sum += (cpf[i] - '0') * weight-- //calculo do 2º digito verificador
            r = 11 - (sum % 11)
            val dig11: Char = if (r == 10 || r == 11) '0' else (r + 48).toChar()
            (dig10 == cpf[9]) && (dig11 == cpf[10]) //verifica se os digitos calculados conferem com os digitos informados.
        } catch (e: Exception) {
            false
        }
    }

    fun isValidEmail(email: String): Boolean {
        return email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun validateName(name: String): NameCheckResult {
        if (name.isEmpty()) return NameCheckResult.SIZE_ERROR

        // Only letters, spaces, dots, apostrophes and hyphens pass, and then two space-separated
        // parts are needed: "Maria" is SIZE_ERROR, "Maria Silva" SUCCESS, "Maria2 Silva"
        // INVALID_FORMAT.
        val pattern = Pattern.compile("^[\\p{L} .'-]+$")
        val matcher = pattern.matcher(name)
        return if (!matcher.matches()) {
            NameCheckResult.INVALID_FORMAT
        } else if (name.trim().split(" ").size < 2) {
            NameCheckResult.SIZE_ERROR
        } else {
            NameCheckResult.SUCCESS
        }
    }

    enum class NameCheckResult {
        SUCCESS,
        SIZE_ERROR,
        INVALID_FORMAT
    }

    fun passwordsMatch(password1: String, password2: String): Boolean {
        // Both entries must be non-blank and at least six characters long before equality counts,
        // so six spaces never match.
        return if (password1.isNotBlank() && password2.isNotBlank() && password1.length >= 6 && password2.length >= 6) {
            password1 == password2
        } else {
            false
        }
    }

    fun isValidBrazilianPhone(phone: String): Boolean {
        val phoneNumbersOnly = StringUtils.digitsOnly(phone)
        val phonePattern = Pattern.compile("[0-9]{9,11}$")
        val matcher = phonePattern.matcher(phoneNumbersOnly)
        // Together with the 9-to-11 pattern, the length check accepts only 10 or 11 digits.
        return phoneNumbersOnly.isNotBlank() && phoneNumbersOnly.isNotEmpty() && phoneNumbersOnly.length >= 10 && matcher.matches()
    }


}
