// Stand-in for the Support Library's AppCompatActivity (com.android.support:appcompat-v7, left out
// of the build for androidx): UCrop 2.2.0's UCropActivity extends it, so UCrop.start cannot build
// its intent without it. The androidx AppCompatActivity does the work.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
