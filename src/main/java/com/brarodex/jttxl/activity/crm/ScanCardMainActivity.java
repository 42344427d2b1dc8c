/*
 * Hosts the scan list and the recognized-card grid and drives the OCR workflow. onCreate creates
 * the message handler, reads the signed-in user's mobile number, checks OCR authorization and
 * queues a first handler message, then binds the views and adapters. The camera and gallery entry
 * points open the OCR camera when authorized and otherwise post to the handler. authenticate and
 * fetchCardData call the OCR server with callback objects that receive this activity.
 * onCardsRecognized turns each OcrCard into a crm_card_* map, attaches a cached scan_id and starts
 * one upload task per card. Several fields are static and so shared by every instance.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.calbetor.uploadSdk.OcrActivityCamera;
import cn.calbetor.uploadSdk.OcrCard;
import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.activity.home.MainPageActivity;
import com.brarodex.app.jttxl.common.CrmCardCache;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanCardMainActivity extends BaseActivity {

    /**
     * Static and public, so it outlives any one instance. Inside fetchCardData, the parameter of
     * the same name hides this field.
     */
    public static String[] uuidArray = new String[0];
    /**
     * Overwritten from UserInfoStore on every onCreate; being static, it holds the most recent
     * value for all instances.
     */
    static String userMobile = "";
    boolean isAuthed;
    boolean fromGallery;

    /**
     * Static, like scanCount below, so its contents persist across instances of this activity.
     */
    static ArrayList<String> pendingUuids = new ArrayList<String>();

    ProgressDialog authDialog ;
    private ProgressDialog loadingDialog;

    //OcrServer
    OcrServer ocrServer ;

    public MainPageActivity mainPage;
    public ScanCardAdapter listAdapter;
    public ScanCardAdapter2 gridAdapter;

    private Button btnBack;
    private Button btnHide;

    static int scanCount = 0;
    public String lastScanId = "";
    public ProgressBar progressBar;

    ArrayList<HashMap<String, String>> cardList = new ArrayList<HashMap<String, String>>();

    /**
     * Created in onCreate. The numeric message codes sent through it are interpreted by
     * ScanCardMainHandler.
     */
    ScanCardMainHandler handler = null;

    HashMap<String, String> cardMap = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
    int count = 0;
    List uploadList = new ArrayList();
    /**
     * onCardsRecognized appends one map per recognized card.
     */
    ArrayList<HashMap<String,String>> recognizedCards = new ArrayList<HashMap<String,String>>();



    String lastError = "";
    private ImageView btnScanCamera;
    private ImageView btnScanGallery;
    private ImageView btnImport;

    private ListView listView;
    GridView gridView;

    com.ab.a.i imageLoader = null;

    private View.OnClickListener clickListener = new ScanCardMainClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_crm_scan_card_main);

        handler = new ScanCardMainHandler(this);

        this.imageLoader = new com.ab.a.i(context);
        this.imageLoader.d(100);
        this.imageLoader.e(100);
        this.imageLoader.f(1);
        this.imageLoader.c(R.drawable.crmcard_back);

        userMobile = UserInfoStore.getUser(context).getMobile();
        //OCR
        ocrServer = OcrServer.getServer(this.getApplication());
        // Read once here. openCamera's caller onCameraResult, authenticate and fetchCardData all
        // branch on this field.
        isAuthed = ocrServer.isAuth();
        // Passed to the OCR server as a relative path.
        ocrServer.setSdcardPath("jttxl/.mp_pic/");

        // sendEmptyMessage only queues the message, so it is not handled inside this call and may
        // be handled after initViews has run.
        handler.sendEmptyMessage(4);

        initViews();
    }

    private void initViews() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("\u8fdb\u5ea6");
        loadingDialog.setCancelable(false);

        authDialog = new ProgressDialog(this);
        authDialog.setTitle("\u8fdb\u5ea6");
        authDialog.setCancelable(false);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(clickListener);

        this.btnHide = (Button) findViewById(R.id.btnHide);
        this.btnHide.setOnClickListener(clickListener);
        // Hidden at start but still given the shared listener, so it works once other code shows
        // it.
        btnHide.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.btnScanCamera = (ImageView)findViewById(R.id.btnScanCamera);
        this.btnScanCamera.setOnClickListener(clickListener);

        this.btnScanGallery = (ImageView)findViewById(R.id.btnScanGallery);
        this.btnScanGallery.setOnClickListener(clickListener);

        this.btnImport = (ImageView) findViewById(R.id.btnImport);
        this.btnImport.setOnClickListener(clickListener);

        this.listView = ((ListView)findViewById(R.id.listViewScanCard));
        this.gridView = ((GridView)findViewById(R.id.listViewRecognizedCard));

        // Both adapters get this activity and the base activity reference; the list shows scans
        // and the grid shows recognized cards.
        listAdapter = new ScanCardAdapter(this, activity);
        listView.setAdapter(listAdapter);

        gridAdapter = new ScanCardAdapter2(this, activity);
        gridView.setAdapter(gridAdapter);

        listView.setOnItemClickListener(new ScanCardItemClickListener(this));
        listView.setOnItemLongClickListener(new ScanCardItemLongClickListener(this));
        gridView.setOnItemClickListener(new ScanCardRecogClickListener(this));
        gridView.setOnItemLongClickListener(new ScanCardRecogLongClickListener(this));

    }

    public void setMainPage(MainPageActivity mainPage) {
        this.mainPage = mainPage;
    }

    /** The gallery button: the camera screen opens on the picture picker. */
    public void onCameraResult() {
        // Set before the auth check. If auth is missing, the flag stays true, so the next
        // openCamera call also opens on the picture picker.
        fromGallery = true;
        if (isAuthed) {
            openCamera();
        } else {
            handler.sendEmptyMessage(6);
        }
    }

    //OCR
    final void authenticate(String captchaString){
        // Does nothing once authorized. The dialog is shown only if it is not already showing, so
        // repeated calls do not stack it.
        if ( !this.isAuthed ) {
            if ( !this.authDialog.isShowing()) {
                this.authDialog.setMessage("\u540d\u7247\u626b\u63cf\u6b63\u5728\u542f\u52a8\u4e2d....");
                this.authDialog.show();
            }

            // The OCR server is given the CDN and upload hosts from Endpoints plus the captcha
            // string, and reports back through ScanCardBackAuthCallback.
            this.ocrServer.auth(Endpoints.getCdnHost(), Endpoints.getUploadHost(), captchaString, new ScanCardBackAuthCallback(this));
        }
    }

   /**
    * When not authorized, no request is made; the progress bar is hidden and a short toast is
    * shown.
    */
   public void fetchCardData(String[] uuidArray){
       if ( this.isAuthed ) {
           OcrServer.getServer(this.getApplication()).getDataWithUUID(uuidArray, new ScanCardBackCardsCallback(this));
       } else {
           this.progressBar.setVisibility(View.GONE);
           Toast.makeText(this, "\u540d\u7247\u626b\u63cf\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01" , Toast.LENGTH_SHORT).show() ;
       }
   }

    /**
     * Messages from one handler sent this way are handled in order: 2, 10, 9, then 11.
     */
    public void sendRefreshMessages(){
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(10);
        handler.sendEmptyMessage(9);
        handler.sendEmptyMessage(11);
    }

    public void openCamera(){
        Intent intent = new Intent(activity, OcrActivityCamera.class);
        // The flag is copied into the intent and then reset, so it affects only this one camera
        // launch.
        intent.putExtra("gallery", fromGallery);
        fromGallery = false;
        startActivity(intent);
    }

    public void registerUploadListener(){
        OcrServer server = (OcrServer.getServer(this.getApplication()));
        //设置上传进度监听
        server.setUploadListener(new ScanCardBackUploadCallback(this));
    }


    /**
     * For each card, builds a fresh map, records it as currentCard and in recognizedCards, and
     * starts its own ScanCardUploadTask. After the loop, currentCard refers to the last card's
     * map. An empty array does nothing.
     */
    public void onCardsRecognized(OcrCard[] cards){
        HashMap<String, String> map = null;

        for (OcrCard ocrCard : cards) {
            map = new HashMap<String, String>();
            this.currentCard = map;

            map.put("op_type","E");
            map.put("scan_card_id",ocrCard.carduuid);
            map.put("crm_card_chn_name",ocrCard.name);
            map.put("crm_card_duty",ocrCard.duty);
            map.put("crm_card_mobile",ocrCard.mobile1);
            map.put("crm_card_mobile2",ocrCard.mobile2);
            map.put("crm_card_email",ocrCard.email);
            map.put("crm_card_workPhone",ocrCard.tel1);
            map.put("crm_card_workPhone2",ocrCard.tel2);
            map.put("crm_card_com_fax",ocrCard.fax);
            map.put("crm_card_company",ocrCard.cname);
            map.put("crm_card_com_addr",ocrCard.address);
            map.put("crm_card_com_web",ocrCard.website);
            map.put("crm_card_headImage",ocrCard.logo);
            map.put("crm_is_valid","V");
            // audit is turned into text by string concatenation so that it fits the String-valued
            // map.
            map.put("audit",ocrCard.audit+"");

            ArrayList<HashMap<String,String>> scanCardList = CrmCardCache.loadScannedCard(context, ocrCard.carduuid);

            // If several cached scans match the card's uuid, the last one's scan_id wins. With
            // none, the map has no scan_id key at all.
            for (HashMap<String, String>  scanMap : scanCardList){
                map.put("scan_id", scanMap.get("scan_id"));
            }

            this.recognizedCards.add(map);

            ScanCardUploadTask task = new ScanCardUploadTask(this);
            task.execute(map);
        }
    }

    HashMap<String,String> currentCard = null;

    @Override
    protected void onDestroy() {
        // Removes the upload listener that was built with this activity, so the server no longer
        // holds it after destruction.
        OcrServer.getServer(this.getApplication()).setUploadListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Both refresh messages are queued before super.onResume; like all sendEmptyMessage calls,
        // they are not handled inline.
        this.handler.sendEmptyMessage(2);
        this.handler.sendEmptyMessage(9);
        super.onResume();
    }
}
