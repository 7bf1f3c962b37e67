package com.valdano.veldevia.pv.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import app.navigator.RedirectorNavHost

/**
 * Opens an app screen that the PV kit asks for (contact support): the bundle's "path" is the
 * route RedirectorNavHost forwards to; leaving it closes the activity.
 */
class PvExtRedirectorActivity : PvExtRedirectorBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            RedirectorNavHost(rememberNavController(), intent.extras) { finish() }
        }
    }

    companion object {
        fun start(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, PvExtRedirectorActivity::class.java).putExtras(bundle))
        }
    }
}
