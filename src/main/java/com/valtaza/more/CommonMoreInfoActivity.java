package com.valtaza.more;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The "more info" screen with no members of its own: an empty page that CallbackDispatcher's left
 * click closes.
 */
public class CommonMoreInfoActivity extends AppCompatActivity {
}
