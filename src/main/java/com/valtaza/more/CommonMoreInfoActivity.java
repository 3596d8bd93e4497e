package com.valtaza.more;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "more info" page (about, agreements); its title bar's back button closes it.
 */
public class CommonMoreInfoActivity extends AppCompatActivity {
}
