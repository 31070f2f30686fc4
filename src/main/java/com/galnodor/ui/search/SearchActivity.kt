package com.galnodor.ui.search

import com.galnodor.ui.base.BaseActivity

/**
 * The address search screen, opened by the home screen's search card. Placeholder until the
 * search screen (its own issue) lands: this class only gives the home screen's intent its target.
 */
class SearchActivity : BaseActivity()
