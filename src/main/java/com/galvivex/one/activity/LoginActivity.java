package com.galvivex.one.activity;

/** The sign-in screen that the start-up opens when there is no token. */
public class LoginActivity extends BaseActivity {
}
