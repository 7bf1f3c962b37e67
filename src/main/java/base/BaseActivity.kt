package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's activity base that PvBaseActivity extends: an AppCompatActivity (PVActivity hosts
 * fragments through supportFragmentManager).
 */
abstract class BaseActivity : AppCompatActivity()
