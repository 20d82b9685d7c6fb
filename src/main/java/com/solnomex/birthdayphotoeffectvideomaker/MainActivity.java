/*
 * Shows the photo held in CropPhoto.cropped under a looping frame animation, lets the user add
 * text and image stickers on top, then records the screen for a chosen length. The effect list
 * picks the frame array that FramesSequenceAnimation plays, and the seek bar sets its speed. A
 * text panel styles a preview label whose settings are copied into a TextSticker. Saving locks the
 * stickers, asks for 10, 15 or 20 seconds, requests screen-capture permission and then starts
 * ScreenRecorder with an on-screen countdown. The isFinish flag, shared by the duration dialog,
 * onPause and the countdown, decides whether the countdown's end releases the encoders and moves
 * on to SelectPMusic.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solnomex.birthdayphotoeffectvideomaker.Adapters.EffectsAdapter;
import com.solnomex.birthdayphotoeffectvideomaker.Adapters.FontAdapter;
import com.solnomex.birthdayphotoeffectvideomaker.Adapters.FramesSequenceAnimation;
import com.solnomex.birthdayphotoeffectvideomaker.Adapters.TextAdapter;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.BitmapStickerIcon;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.DeleteIconEvent;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.DrawableSticker;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.FlipHorizontallyEvent;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.StickerView;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.TextSticker;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.ZoomIconEvent;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.Containers;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.HorizontalListView;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.RecyclerViewClickListener;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.Utils;

import java.io.IOException;
import java.util.Arrays;

import me.grantland.widget.AutofitTextView;

/**
 * Implements RecyclerViewClickListener so the color and font adapters built below can report a
 * pick back through onCenterImageChange.
 */
public class MainActivity extends AppCompatActivity implements RecyclerViewClickListener
{
    FrameLayout mainLayout;
    TextView appname;

    ImageView saveImageView;
    TextView timmer;
    private DisplayMetrics mDisplayMetrics;

    private VirtualDisplay mVirtualDisplay;

    /**
     * Request code for the screen-capture consent intent; the delayed block in onActivityResult
     * only goes on to record for results carrying it.
     */
    private static final int REQUEST_CODE_CAPTURE_PERM = 1234;

    /**
     * A new instance is made by permissionDialog each time a duration is chosen, so this is null
     * until the first save.
     */
    ScreenRecorder screenRecorder;

    int duration;
    HorizontalListView hlv;
    EffectsAdapter effectsAdapter;
    SeekBar seekBar;
    RelativeLayout ui_view,header;
    ImageView image;
    private Drawable drawable;
    View decorView;
    int uiOptions;
    private MediaProjectionManager mMediaProjectionManager;

    RelativeLayout main_frame;
    RelativeLayout ratioLayout;
    private ImageView userImage;

    /**
     * Seconds shown on the countdown label; each tick raises it by one, and it is reset to 0 when
     * the countdown finishes.
     */
    private  int elapsedSeconds = 0;
    /**
     * Receives a fresh Math.random() value in the range [0, 1) every time save is pressed.
     */
    public static float randomVideo;


    private  boolean isCheck = false;


    /**
     * Frames per second for the effect animation; starts at 20 and afterwards becomes the seek bar
     * progress plus 5.
     */
    private int fps = 20;

    private FramesSequenceAnimation framesSequenceAnimation = null;
    /**
     * Index of the chosen effect into allEffectArray; 0 until the user picks another.
     */
    int  effectPositon = 0;
    boolean  ratedValue;


    private boolean isElseCalled = false;
    /**
     * Guards the end of a recording. The duration buttons set it true, so the pause caused by the
     * consent screen only flips it back to false. If the activity is paused again while recording,
     * onPause sets it true and releases the encoders itself, and the countdown's onFinish then
     * skips both the release and the navigation.
     */
    private boolean isFinish = false;
    int frameStep = 1;
    SharedPreferences sharedPreferences;
    /**
     * Each entry is an array resource handed to FramesSequenceAnimation as the frame list of one
     * effect; entry 0 is the effect played when the screen opens.
     */
    int[] allEffectArray = {
            R.array.effect_1,
            R.array.effect_2,
            R.array.effect_3,
            R.array.effect_4,
            R.array.effect_5,
            R.array.effect_6,
            R.array.effect_7
    };


    private StickerView stickerView;


    /**
     * Thumbnails shown by EffectsAdapter, one per effect in the same order as allEffectArray.
     */
    public  int []effectThumbnails =
            {
                    R.drawable.aaa1,
                    R.drawable.bbb1,
                    R.drawable.ccc1,
                    R.drawable.ddd1,
                    R.drawable.eee1,
                    R.drawable.fff1,
                    R.drawable.ggg1,
            };





    /**
     * A result with this request code and RESULT_OK has its picked image added to the sticker view
     * as a bitmap sticker.
     */
    private  int REQ_CODE_PICK_IMAGEFILE = 101;

    String imgPath;

    RecyclerView font_recycle;
    ImageView setText;
    EditText edtxt_font;
    AutofitTextView final_txt;

    ImageView edTxt_forus;

    /**
     * Whether the preview shadow is on; sticker_save reads it so the sticker gets the same shadow.
     */
    private  boolean shadow_show = false;
    /**
     * True while the text panel is open; onBackPressed then closes the panel instead of asking to
     * leave.
     */
    boolean onOff = false;
    /**
     * Alignment state shared by the preview and sticker_save: 0 centered, 1 right, 2 left.
     */
    private  int textAline = 0;
    boolean deleted = false;
    ImageView shadow_hid_show,text_align,final_color;
    private RelativeLayout mRelativeTexts;
    private RelativeLayout mRelativeEmojis;
    private ImageView cancel,font_s;
    private ImageView mPickEmoji;
    private ImageView mPickText;
    private ImageView mAudioPick;

    int[] emojis = new int[108];


    boolean adFilled = false;

    InterstitialAd interstitialAd;


    /**
     * Opaque hex colors listed by TextAdapter; a chosen one reaches onCenterImageChange as its
     * color argument with text equal to 2.
     */
    private  String[] listColor = {
            "#000000",
            "#515A5A",
            "#AAB7B8",
            "#FFFFFF",
            "#873600",
            "#DC7633",
            "#9C640C",
            "#9A7D0A",
            "#0E6655",
            "#1D8348",
            "#52BE80",
            "#48C9B0",
            "#1A5276",
            "#2980B9",
            "#5DADE2",
            "#5B2C6F",
            "#A569BD",
            "#C39BD3",
            "#7B241C",
            "#C0392B",
            "#E74C3C",
            "#FA8072",
            "#F08080",

    };




    /**
     * Countdown length in milliseconds, set by the duration dialog to one second more than the
     * button label, for example 21000 for "20 Sec".
     */
    static long time;


    private  boolean loopOnOff = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The completion callback is empty, and the ad below is requested without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adMobFull2));
        // The interstitial is requested at creation so that it may already be loaded when a
        // recording's countdown ends.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener(){


            @Override
            public void onAdClosed() {

                // Closing the ad takes the same exit as the no-ad path in countDown: the cropped
                // bitmap is cleared, SelectPMusic is started with CLEAR_TOP and SINGLE_TOP, and
                // this activity finishes.
                CropPhoto.cropped = null;
                startActivity(new Intent (MainActivity.this,SelectPMusic.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();


            }

        });


        Typeface typeface=Typeface.createFromAsset(getAssets(),
                "berkshireswash.ttf");

        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(typeface);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ratedValue = sharedPreferences.getBoolean("RatedValue",false);




        header = findViewById(R.id.top);
        hlv = findViewById(R.id.effects_view);
        seekBar = findViewById(R.id.seekBar);
        ui_view = findViewById(R.id.ui_view);
        effectsAdapter = new EffectsAdapter(this,effectThumbnails);
        hlv.setAdapter(effectsAdapter);
        timmer = findViewById(R.id.countDown);




        mainLayout = findViewById(R.id.mainLayout);


        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        main_frame = findViewById(R.id.screen_view_anim_layout);
        ratioLayout = findViewById(R.id.ratioLayout);

        // The display size in pixels is used to make ratioLayout cover the whole screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ratioLayout.getLayoutParams();

        params.width = width;
        params.height = height;

        ratioLayout.setLayoutParams(params);



        saveImageView = findViewById(R.id.save);


        userImage = findViewById(R.id.userImage);


        // The photo comes from the static CropPhoto.cropped, which this activity clears again on
        // its way to SelectPMusic.
        userImage.setImageBitmap(CropPhoto.cropped);


        image = findViewById(R.id.screen_view_anim);

        /** Create the frame animation for the first effect */
        framesSequenceAnimation = new FramesSequenceAnimation(this, image, allEffectArray[0], fps);
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The position is used as an index into allEffectArray. EffectsAdapter is built
                // from effectThumbnails, so both arrays must keep the same length (7) and order.
                effectPositon = position;

                onShowAnimByFrame();

            }
        });

        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true; // Disable touch on transparent view
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;

                    default:
                        return false;
                }
            }

        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress 0 gives 5 fps and progress 15 gives 20 fps; every change restarts the
                // animation at the new rate.
                fps  = i+5;
                onShowAnimByFrame();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        //*******************TextSticker***************************************************************************************************


        mRelativeTexts = findViewById(R.id.mRelativeTexts);

        stickerView = findViewById(R.id.sticker_view);
        font_recycle = findViewById(R.id.font_recycle);

        setText = findViewById(R.id.setText);
        edtxt_font = findViewById(R.id.edtxt_font);
        final_txt = findViewById(R.id.final_txt);

        edtxt_font.setFocusable(true);

        edTxt_forus = findViewById(R.id.edTxt_forus);


        shadow_hid_show = findViewById(R.id.shadow_hid_show);
        text_align = findViewById(R.id.text_align);
        final_color = findViewById(R.id.final_color);
        font_s = findViewById(R.id.txt_fontStyle);
        cancel = findViewById(R.id.cancel);


        // Brings back the text field in place of the font or color list and forces the soft
        // keyboard open for it.
        edTxt_forus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtxt_font.setVisibility(View.VISIBLE);
                font_recycle.setVisibility(View.GONE);
                edtxt_font.setFocusable(true);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(edtxt_font.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });

        shadow_hid_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preview shadow values (radius 1.6, offset 4 and 4, white) match what
                // sticker_save passes to set3d, so the two should be changed together.
                if (shadow_show){

                    shadow_hid_show.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpress));
                    shadow_show = false;
                    final_txt.setShadowLayer(0, 0, 0, Color.WHITE);
                }
                else {

                    shadow_hid_show.setImageDrawable(getResources().getDrawable(R.drawable.shadow_press));
                    shadow_show = true;
                    final_txt.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                }



            }
        });

        text_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each tap moves one step through the cycle center (0) to right (1) to left (2)
                // and back to center, updating the icon and the preview gravity.
                if (textAline == 0) {
                    text_align.setImageDrawable(getResources().getDrawable(R.drawable.right));
                    textAline = 1;
                    final_txt.setGravity(Gravity.RIGHT);
                }
                else if (textAline == 1){

                    text_align.setImageDrawable(getResources().getDrawable(R.drawable.left));
                    textAline = 2;
                    final_txt.setGravity(Gravity.LEFT);
                }
                else if (textAline == 2){

                    text_align.setImageDrawable(getResources().getDrawable(R.drawable.center));
                    textAline = 0;
                    final_txt.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
        });

        // Swaps the text field for a horizontal list of listColor swatches; TextAdapter is given
        // 2, the value that onCenterImageChange treats as a color pick.
        final_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                edtxt_font.setVisibility(View.GONE);
                font_recycle.setVisibility(View.VISIBLE);

                // The keyboard is hidden first so it does not cover the list that replaces the
                // field.
                hideDefaultKeyboard();

                font_recycle.setHasFixedSize(true);
                font_recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                TextAdapter adapter  = new TextAdapter(getApplicationContext(),listColor,MainActivity.this,2);

                font_recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                font_recycle.setAdapter(adapter);





            }
        });

        // Swaps the text field for the font list that loadFont builds from the assets.
        font_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtxt_font.setVisibility(View.GONE);
                font_recycle.setVisibility(View.VISIBLE);

                hideDefaultKeyboard();

                loadFont();


            }
        });

        edtxt_font.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Each edit is mirrored into final_txt, which is the text sticker_save later
                // reads.
                final_txt.setText(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textFontHide();

            }
        });


        setText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field just closes the panel without adding a sticker; otherwise
                // sticker_save adds the sticker and closes the panel itself.
                if(edtxt_font.getText().toString().equals("")){

                    hideDefaultKeyboard();
                    textFontHide();

                }
                else{

                    hideDefaultKeyboard();

                    sticker_save();
               }




            }


        });
//******************************************************************************************************************************

//***************************Sticker**************************************************************************************************

        findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the text panel as open so the back key closes it first.
                onOff = true;

                mRelativeTexts.setVisibility(View.VISIBLE);




            }


        });

        // Delete, zoom and flip controls drawn on the stickers; each control's action comes from
        // the event object attached to it.
        final BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        final BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        final BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));


///***************************Sticker**************************************************************************************************


}
    //***************TextSticker****************************stickerSave***************************************************************************
    private void sticker_save() {
        // Builds the sticker from the preview label: the text and typeface are read from
        // final_txt, and the color comes from Containers.
        TextSticker sticker = new TextSticker(this);

        String txt = final_txt.getText().toString();
        Typeface typeface = final_txt.getTypeface();
        int txtColor=0;
        // A stored color of 0 means none was picked, so the default sticker color is used; every
        // listColor entry is opaque, so even black ("#000000", which is 0xFF000000) is non-zero
        // and kept.
        if (Containers.getColors() == 0) {
            txtColor = getResources().getColor(R.color.prog_sticker_text_color_defult);
        }else {
            txtColor=Containers.getColors();
        }

        sticker.setText(txt);
        sticker.setTextColor(txtColor);
        sticker.setTypeface(typeface);

        // Values 0, 1 and 2 map to center, opposite and normal alignment, which for left-to-right
        // text are the center, right and left shown in the preview.
        if (textAline == 0) {
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        }
        else if (textAline == 1){
            sticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
        }
        else if (textAline == 2){
            sticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
        }


        sticker.resizeText();
        if (shadow_show){sticker.set3d(1.6f, 4, 4, Color.WHITE);}

        stickerView.addSticker(sticker);

        // Closing the panel afterwards also resets the style for the next text.
        textFontHide();

    }
    //***************TextSticker**************textFontHide*****************************************************************************

    private void textFontHide() {
        // Returns the text panel to its starting state: an empty field, no shadow, centered text,
        // the default color and the text field shown instead of a list. The typeface on final_txt
        // is not reset, so the next text starts with the last chosen font.
        hideDefaultKeyboard();

        mRelativeTexts.setVisibility(View.GONE);
        edtxt_font.setText("");
        shadow_show = false;
        final_txt.setShadowLayer(0, 0, 0, Color.WHITE);
        shadow_hid_show.setImageDrawable(getResources().getDrawable(R.drawable.shadow_unpress));
        text_align.setImageDrawable(getResources().getDrawable(R.drawable.center));
        textAline = 0;

        font_recycle.setVisibility(View.GONE);
        edtxt_font.setVisibility(View.VISIBLE);
        final_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        final_txt.setTextColor(getResources().getColor(R.color.prog_sticker_text_color_defult));
        // Writing the default into Containers means sticker_save uses it unless a new color is
        // picked.
        Containers.setColors(getResources().getColor(R.color.prog_sticker_text_color_defult));

        TextFont = false;


        onOff = false;
    }


    private String[] listfont;
    /**
     * Lists the asset folder "fonts" and prefixes each name with "fonts/", so the entries are
     * paths createFromAsset can open; onCenterImageChange later indexes this array. On an
     * IOException listfont keeps its earlier value, and if that is null no list is shown.
     */
    private void loadFont() {
        try {
            listfont = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (listfont!= null)
        {
            for (int i=0; i<listfont.length; i++)
                listfont[i]="fonts/"+listfont[i];

            font_recycle.setHasFixedSize(true);
            font_recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            FontAdapter adapter  = new FontAdapter(getApplicationContext(),listfont,MainActivity.this,1);

            font_recycle.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            font_recycle.setAdapter(adapter);

        }
    }


    //**********************hideDefaultKeyboard*******************************************************************************************

    private void hideDefaultKeyboard() {
        // The keyboard is hidden using the text field's window token, whichever view currently has
        // focus.
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtxt_font.getWindowToken(), 0); //hide keypad
    }


    //**************Text Font and Color *****************************************************************************************

    boolean TextFont = false;
    /**
     * Receives picks from the list adapters. With text 2 the first argument is a color, applied to
     * the preview and stored in Containers. With text 1 it is an index into listfont, so loadFont
     * must have filled that array first.
     */
    @Override
    public void onCenterImageChange(int color, int text) {


        if(text==2)
        {
            final_txt.setTextColor(color);
            Containers.setColors(color);
        }
        else if(text==1)
        {
            Typeface typeface = Typeface.createFromAsset(getAssets(), listfont[color]);
            final_txt.setTypeface(typeface);

        }



    }
    int tempPosition;



    @Override
    protected void onStart() {
        // Every start shows the editing controls and hides the timer; onActivityResult does the
        // reverse when a result comes back.
        Log.e("MainActivity","onStart is called");
        hlv.setVisibility(View.VISIBLE);
        header.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        ui_view.setVisibility(View.VISIBLE);
        timmer.setVisibility(View.INVISIBLE);
        super.onStart();
    }



    @Override
    protected void onPause() {

        Log.e("MainActivity","onPause isCalled");

        Log.e("MainActivity","checking onPause"+isFinish);



        if(isFinish)
        {
            isFinish = false;
        }
        else
        {
            // The catch swallows any failure here, such as a pause before any save, while
            // screenRecorder is still null.
            try {
                isFinish = true;
                screenRecorder.releaseEncoders();

            }catch (Exception e){}
        }




        super.onPause();

    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Every result hides the editing controls and shows the timer at 00:00 before any request
        // code is checked; only a refused capture permission below restores them.
        header.setVisibility(View.INVISIBLE);
        hlv.setVisibility(View.INVISIBLE);
        seekBar.setVisibility(View.INVISIBLE);
        ui_view.setVisibility(View.INVISIBLE);


        timmer.setVisibility(View.VISIBLE);
        timmer.setText("00:00");

        Log.e("MainActivity","onActivityResult is called");

        // Result code 321 with request code 123 replaces the user photo with the image at
        // Utils.getImageURI().
        if(resultCode == 321) {
            if(requestCode == 123) {

                userImage.setImageURI(Utils.getImageURI());
            }
        }


        // The picked image's file path is read from the MediaStore DATA column, and the file is
        // decoded into a bitmap sticker.
        if (requestCode == REQ_CODE_PICK_IMAGEFILE && resultCode == RESULT_OK
                && null != intent && intent.getData() != null) {

            Uri selectedImage = intent.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(
                    selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String pickedPath = cursor.getString(columnIndex);
            cursor.close();



            stickerView.addSticker(
                    new DrawableSticker(new BitmapDrawable(BitmapFactory.decodeFile(pickedPath)))
                    , 1);


        }



        // Capture-permission handling runs one second later on the main thread; results with any
        // other request code return without further action.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {



                if(REQUEST_CODE_CAPTURE_PERM != requestCode) {



                    return;

                }
                if (resultCode != RESULT_OK) {


                    // Nothing is recorded, so the stickers that save locked can be edited again.
                    stickerView.setLocked(false);
                    header.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                    ui_view.setVisibility(View.VISIBLE);
                    hlv.setVisibility(View.VISIBLE);
                    return;
                }



                // getMediaProjection exists only from API 21 on; the projection is handed to the
                // recorder, and the countdown is started just before startRecording.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    screenRecorder.mMediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, intent);

                    countDown();

                }

                screenRecorder.startRecording();



            }
        },1000);



    }



    @Override
    protected void onResume() {
        Log.e("MainActivity","onResume is called");
        super.onResume();

        // Each resume hides the status and navigation bars again and restarts the current effect.
        hideStatusBar();
        onShowAnimByFrame();





    }


    public  void hideStatusBar(){

        decorView = getWindow().getDecorView();


        // Sticky immersive mode lets the bars appear briefly after a swipe and then hide again
        // without the flags being cleared.
        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;


        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down are consumed and do nothing on this screen; every other key gets the
        // default handling.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;


            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Loads the frame array of the selected effect at the current fps into the single
     * FramesSequenceAnimation and starts it; this runs on an effect pick, on a seek bar change and
     * on resume.
     */
    private void onShowAnimByFrame() {
        Log.e("MainActivity","positon"+effectPositon);
        framesSequenceAnimation.changeAnimation(image, allEffectArray[effectPositon], fps);
        framesSequenceAnimation.start();
    }

    /**
     * Locks the stickers for the recording, draws a new randomVideo value and asks for the
     * duration; a refused permission unlocks the stickers again in onActivityResult.
     */
    public void save(View view) {

        stickerView.setLocked(true);
        randomVideo = (float) Math.random();

        showTimmerDialog();

    }

    /**
     * Creates a fresh ScreenRecorder and launches the system screen-capture consent screen; the
     * answer arrives in onActivityResult under REQUEST_CODE_CAPTURE_PERM.
     */
    public  void permissionDialog()
    {
        screenRecorder = new ScreenRecorder(MainActivity.this);
        Intent permissionIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            permissionIntent = mMediaProjectionManager.createScreenCaptureIntent();
        }
        startActivityForResult(permissionIntent, REQUEST_CODE_CAPTURE_PERM);
    }

    /**
     * The positive, neutral and negative buttons stand for 20, 10 and 15 seconds. Each one sets
     * time, starts the permission request and sets isFinish true, so the pause caused by the
     * consent screen does not release the encoders.
     */
    public void showTimmerDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Note: Please wait for few seconds after selecting the duration");
        builder.setMessage("Select Duration Of The Video")
                .setCancelable(true)
                .setPositiveButton("20 Sec",
                        new DialogInterface.OnClickListener()

                        {
                            public void onClick(final DialogInterface dialog, final int id) {

                                time = 21000;

                                permissionDialog();

                                dialog.cancel();
                                isFinish = true;



                            }

                        })
                .setNeutralButton("10 Sec", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        time = 11000;

                        permissionDialog();

                        dialogInterface.cancel();
                        isFinish = true;



                    }
                })
                .setNegativeButton("15 Sec",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {




                                time = 16000;
                                permissionDialog();

                                dialog.cancel();
                                isFinish = true;



                            }
                        });


        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Ticks about once a second for time milliseconds, counting the label up. While elapsedSeconds
     * is at most 8 a leading zero is added, so 8 becomes "00:09", while 9 takes the other branch
     * and shows "00:10".
     */
    public void countDown()
    {
        new CountDownTimer(time,1000)
        {

            @Override
            public void onTick(long l) {
                Log.e("MainActivity","countdown"+isFinish);


                if(elapsedSeconds<=8) {
                    timmer.setText("00:0" + (++elapsedSeconds));
                }
                else
                {
                    timmer.setText("00:" + (++elapsedSeconds));
                }
            }





            @Override
            public void onFinish() {


                // The counter is reset so that a later recording starts again from 00:01.
                elapsedSeconds = 0;

                // A false isFinish means the recording ran to the end, so the encoders are
                // released and the app moves on, through the ad's onAdClosed when an ad is loaded.
                if(!isFinish)
                {
                    screenRecorder.releaseEncoders();



                    if(interstitialAd.isLoaded() && interstitialAd!=null){
                        interstitialAd.show();
                    }
                    else
                    {
                        CropPhoto.cropped = null;
                        startActivity(new Intent (MainActivity.this,SelectPMusic.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }



                }





            }
        }.start();
    }

    /**
     * Releases the recorder's encoders without touching the countdown or isFinish.
     */
    public  void stopRecording(View view)
    {
        screenRecorder.releaseEncoders();
    }

    public void back(View view)
    {
        onBackDialog();


    }

    /**
     * Asks for confirmation; yes runs goBack, and no just closes the dialog.
     */
    private void onBackDialog() {
        new android.app.AlertDialog.Builder(this)
                .setMessage(R.string.are_you_sure_your)
                .setPositiveButton(R.string.yes, new goBack())
                .setNegativeButton(R.string.no, null)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {


        // The back key first closes an open text panel, and only when none is open does it ask
        // about leaving.
        if(onOff)
        {
            textFontHide();
        }
        else
        {
            onBackDialog();
        }




    }

    /**
     * Returns to SelectPhoto with CLEAR_TOP and SINGLE_TOP and then finishes this activity.
     */
    class goBack implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {


            startActivity(new Intent(getApplicationContext(),SelectPhoto.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }
}
