/*
 * Drives the add-card screen: init reads the Parse session token and the current client's id
 * inside a coroutine and passes them to the view's web view, or shows a load error instead; onBack
 * passes back navigation to the view.
 */
package com.galnodor.ui.wallet.addCard

import base.BasePresenter
import android.util.Log
import com.galnodor.core.ClientManager
import com.galnodor.utils.runOnMain
import com.parse.ParseUser
import kotlinx.coroutines.launch

class AddCardPresenter constructor(private val view: AddCardView): BasePresenter(){

    fun init(){
        Log.d(TAG,"init:")
        launch {
            try {
                // A missing session token or current client throws here, so showWebView is never
                // called and the catch block shows the error instead.
                val sessionToken = ParseUser.getCurrentUser().sessionToken ?: throw Exception("No have Session")
                val client = ClientManager.getInstance().currentClient() ?: throw  Exception("No have client")
                // View updates go through runOnMain, whatever thread the coroutine body runs on.
                runOnMain {
                    view.showWebView(sessionToken,client.objectId)
                }
            }catch (e:Exception){
                e.printStackTrace()
                runOnMain {
                    view.showLoadError()
                }
            }

        }
    }

    fun onBack(){
        Log.d(TAG,"onBack:")
        launch {
            runOnMain {
                view.onBack()
            }

        }
    }

    companion object{
        private const val TAG = "AddCardPresenter"
    }
}
