package com.galvivex.one.activity;

/** The screen that a free user's "task" in the upgrade popup opens. */
public class InvitationActivity extends BaseActivity {
}
