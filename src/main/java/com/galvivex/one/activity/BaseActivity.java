/*
 * An empty AppCompatActivity that the app's screens extend, adding nothing of its own.
 */
package com.galvivex.one.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
