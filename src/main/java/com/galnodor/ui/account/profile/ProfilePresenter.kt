package com.galnodor.ui.account.profile

import base.BasePresenter

/**
 * The profile screen's presenter; the profile actions report to its view.
 */
class ProfilePresenter(val view: ProfileView) : BasePresenter()
