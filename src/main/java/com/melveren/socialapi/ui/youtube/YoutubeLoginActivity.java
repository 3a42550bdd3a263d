/*
 * Declares an empty activity with no behavior beyond AppCompatActivity's own.
 */
package com.melveren.socialapi.ui.youtube;

import androidx.appcompat.app.AppCompatActivity;

public class YoutubeLoginActivity extends AppCompatActivity {
}
