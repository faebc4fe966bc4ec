/*
 * Shows instructions for filling in the digital member forms in a floating window. onCreate sizes
 * the window to 80 percent of the screen width and height, centres it with a small vertical
 * offset, and then fills the help text in two steps. It also wires an OK button that closes the
 * window and a button that opens a video.
 */
package com.normelin.mewaddirectory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Reads the display size in pixels from the default display; the window size is then
        // derived from it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The int cast truncates: on a 1080x1920 display the window becomes 864x1536 pixels.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.8));

        // With CENTER gravity, x and y are offsets from the centred position, so x = 0 keeps the
        // window centred horizontally and y shifts it by 20 pixels.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = -20;

        // The changed attributes only take effect once they are written back with setAttributes.
        getWindow().setAttributes(params);

        Button btn_ok = (Button)findViewById(R.id.btn_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK only finishes this activity, which returns to whichever screen started it.
                finish();
            }
        });

        // The first part lists the family details to collect before starting a form, such as
        // photo, mobile number, blood group, birth date and addresses.
        TextView help_txt1 = (TextView)findViewById(R.id.help1);

        help_txt1.setText("।। नमामि हिमाचल गुरुवरम् ।।\n\nनमूना समुदाय एवं मोबाइल एप्लिकेशन के डिजिटल फॉर्म भरने हेतु कुछ विशेष जानकारी...\n\n१). डिजिटल फॉर्म भरने के पहले आप पूरे परिवार की निम्नलिखित जानकारी एकत्रित कर ले...\n" +
                "✓ फोटो (clear & closeup image)\nयह फोटो आगामी प्रकाशित होने वाली डायरेक्टरी के उपयोग में लिया जा सकता है...\n" +
                "✓ मोबाइल नं\n" +
                "✓ रक्त समूह (blood group)\n" +
                "✓ शिक्षा (education)\n" +
                "✓जन्म तिथि (birthdate)\n" +
                "✓ विवाह सालगिरह तिथि (wedding anniversary)\n" +
                "✓ व्यवसाय (occupation)\n" +
                "✓ श्रमस्थल (व्यवसाय) का पूर्ण पता (official address)\n" +
                "✓ निवास स्थल का पूर्ण पता (residential address)\n" +
                "इत्यादि छोटी छोटी जानकारी...\n\n");

        // Appends by reading back the text the first setText put there, so the two calls must stay
        // in this order. The second part covers filling the head of family's form first, the
        // required starred fields, editing, and a contact number.
        help_txt1.setText(help_txt1.getText().toString() +
                "२). सबसे पहले परिवार के मुख्या (head of family) का फॉर्म भरना अनिवार्य होगा।\n" +
                "\n" +
                "३). सभी फॉर्म में  (star) निशान वाले रिक्त स्थानों की पूर्ति करना अनिवार्य है.!! जबतक आप  निशान वाले स्थानों की पूर्ति नहीं करते है तब तक आपका फॉर्म अपलोड यानी जमा नहीं होगा.\n" +
                "\n" +
                "४). परिवार के मुख्या के फार्म के पश्चात ही आप परिवार के अन्य सदस्यों का फॉर्म भरे एवं परिवार के मुख्या के साथ उसके रिश्ते का खास ध्यान रखे ।\n" +
                "\n" +
                "५). एक बार फॉर्म भरने के पश्चात, अपने द्वारा दी हुई जानकारी पुनः एक बार ध्यान से देख एवं पढ़ ले...\n" +
                "अगर कोई जानकारी में फेर - बदल करना हो तो संपादित चिन्ह (edit) दबा कर आप बदलाव कर सकते है ।\n" +
                "\n" +
                "६). हो सके उतनी ज्यादा से ज्यादा जानकारी आप फॉर्म में भरने की कृपा करे...\uD83D\uDE4F\uD83C\uDFFB\n" +
                "\n" +
                "७). उपरोक्त जानकारी के उपरांत भी अगर आपको फॉर्म भरने में कोई असुविधा या परेशानी हो रही है तो तुरंत संपर्क करे !\n" +
                "+910000000000\n" +
                "\n" +
                "सेवा में,\n" +
                "नमूना युवा संस्था\n" +
                "\n" +
                "जय मेवाड़\n" +
                "\n");


        Button btn_youtube = (Button)findViewById(R.id.btn_youtube);
        btn_youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help video through ACTION_VIEW, so the YouTube app or a browser
                // handles it, depending on what is installed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=rd3gitItmDc&feature=youtu.be")));
            }
        });
    }
}
