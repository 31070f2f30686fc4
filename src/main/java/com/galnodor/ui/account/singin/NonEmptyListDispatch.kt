/*
 * Shows the country list on the view only when it has entries. An empty list does nothing.
 */
package com.galnodor.ui.account.singin

import com.galnodor.models.CountryConfig

class NonEmptyListDispatch(
    private val countries: List<CountryConfig>,
    private val presenter: SignInPresenter
) : () -> Unit {
    override fun invoke() {
        if (countries.isNotEmpty()) {
            presenter.view.showCountries(countries)
        }
    }
}
