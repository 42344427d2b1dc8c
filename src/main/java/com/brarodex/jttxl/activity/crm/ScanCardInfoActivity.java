/*
 * Shows one scanned business card and lets the user act on it. onCreate reads the card map from
 * the launching intent, binds the views, fills each field while hiding empty ones, then wires one
 * shared click listener to every button. Field values flow from cardInfoMap into the widgets.
 * submitCard later reads them back out of the widgets into submitParams for CheckScanCardTask,
 * while saveToContacts writes cardInfoMap straight into the device contacts provider. The card
 * image is requested from the OCR server asynchronously, and a popup menu built on first use drops
 * down under the save button.
 */
package com.brarodex.jttxl.activity.crm;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.calbetor.uploadSdk.OcrServer;

import com.brarodex.a.jttxl.R;
import com.brarodex.app.jttxl.common.base.BaseActivity;
import com.brarodex.app.jttxl.util.CommonUtils;
import com.brarodex.app.jttxl.util.DisplayUtils;
import com.brarodex.app.jttxl.util.UiUtils;
import com.brarodex.app.jttxl.widget.ListPopup;
import com.brarodex.app.jttxl.widget.MessageDialog;
import com.brarodex.app.jttxl.widget.OnItemSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for the context and activity references and for setContentLayout, which
 * stand in for the plain Activity calls throughout this class.
 */
public class ScanCardInfoActivity extends BaseActivity {
    TextView tvChnName;
    private TextView tvDuty;
    private TextView tvCompany;
    private TextView tvAddress;
    private LinearLayout layoutNameContainer;
    private LinearLayout layoutNameRow;
    private LinearLayout layoutMobileContainer;
    private LinearLayout layoutMobile2Container;
    private LinearLayout layoutWorkPhoneContainer;
    private LinearLayout layoutWorkPhone2Container;
    private LinearLayout layoutFaxContainer;
    private LinearLayout layoutDutyContainer;
    private LinearLayout layoutContactContainer;
    private LinearLayout layoutCompanyContainer;
    private LinearLayout layoutEmailContainer;
    private LinearLayout layoutAddressContainer;
    private LinearLayout layoutWebContainer;
    private LinearLayout layoutWebRow;
    private LinearLayout layoutFaxRow;
    private LinearLayout layoutWorkPhone2Row;
    private LinearLayout layoutWorkPhoneRow;
    private LinearLayout layoutMobile2Row;
    private LinearLayout layoutMobileRow;
    private LinearLayout layoutEmailRow;
    private LinearLayout layoutAddressRow;
    private LinearLayout layoutCompanyRow;
    Button btnMobile;
    Button btnMobile2;
    Button btnWorkPhone;
    Button btnWorkPhone2;
    Button btnFax;
    Button btnEmail;
    TextView btnWebsite;
    private Button btnBack;
    private Button btnCancel;
    private Button btnDelete;
    Button btnSave;
    private ImageButton btnMore;
    private ImageButton btnTopAction;

    /**
     * Public and empty by default; whatever value it holds when submitCard runs is sent as
     * crm_card_headImage.
     */
    public String headImagePath = "";
    ProgressBar progressBar;
    ImageView imageCard;
    /**
     * Stays null until saveCard runs with refresh set to true.
     */
    ProgressDialog saveDialog = null;
    /**
     * Keyed by crm_card_* field names plus scan_id and scan_card_id. readIntentData replaces this
     * initial empty map with the one carried by the intent.
     */
    HashMap<String,String> cardInfoMap = new HashMap<String,String>();
    /**
     * Reused across submitCard calls. Each call overwrites the same fixed set of keys, so an
     * earlier submission leaves no extra entries behind.
     */
    private HashMap<String,String> submitParams = new HashMap<String,String>();
    ListPopup selectDialog = null;
    ProgressDialog progressDialog = null;
    /**
     * Copied from the map's scan_id entry in readIntentData.
     */
    String scanId = "";

    private com.ab.a.i imageLoader = null;

    /**
     * One listener instance serves all thirteen views wired in bindClickListeners, so it has to
     * tell them apart by the view it receives.
     */
    private View.OnClickListener clickListener = new ScanCardClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is forced only when DisplayUtils reports the device type IMS; other devices
        // keep the orientation the manifest declares.
        if ("IMS".equals(DisplayUtils.getDeviceType(this))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentLayout(R.layout.activity_crm_scan_card_info);
        this.imageLoader = new com.ab.a.i(context);
        this.imageLoader.d(100);
        this.imageLoader.e(100);
        this.imageLoader.f(1);
        this.imageLoader.c(R.drawable.cartoon_avatar_default);

        // Order matters: fillCardInfo needs both the intent map and the bound views, and listeners
        // can only be attached after initViews has looked up the buttons.
        this.readIntentData();
        this.initViews();
        this.fillCardInfo();
        this.bindClickListeners();
    }

    private void initViews() {
        // Made non-cancelable so the back key cannot dismiss it while saveCard's upload thread is
        // running.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        this.btnBack = ((Button)findViewById(R.id.btnBack));
        this.btnSave = ((Button)findViewById(R.id.btnSave));
        // The delete and cancel buttons are looked up by ids named btnCrmSearch and btnCrmCancel
        // in this layout.
        this.btnDelete = ((Button)findViewById(R.id.btnCrmSearch));
        this.btnCancel = ((Button)findViewById(R.id.btnCrmCancel));
        this.progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        this.imageCard = ((ImageView)findViewById(R.id.imageCard));
        this.tvChnName = ((TextView)findViewById(R.id.tvChnName));
        this.tvDuty = ((TextView)findViewById(R.id.tvDuty));
        this.btnMobile = ((Button)findViewById(R.id.btnMobile));
        this.btnMore = ((ImageButton)findViewById(R.id.btnMore));
        this.btnMobile2 = ((Button)findViewById(R.id.btnMobile2));
        this.btnTopAction = ((ImageButton)findViewById(R.id.btnTopAction));
        this.btnWorkPhone = ((Button)findViewById(R.id.btnWorkPhone));
        this.btnWorkPhone2 = ((Button)findViewById(R.id.btnWorkPhone2));
        this.btnFax = ((Button)findViewById(R.id.btnFax));
        this.btnEmail = ((Button)findViewById(R.id.btnEmail));
        this.tvCompany = ((TextView)findViewById(R.id.tvCompany));
        this.tvAddress = ((TextView)findViewById(R.id.tvAddress));
        // The field is declared as TextView, so the Button cast only narrows the lookup; the field
        // itself uses only text and click methods.
        this.btnWebsite = ((Button)findViewById(R.id.btnWebsite));

        this.layoutNameContainer = ((LinearLayout)findViewById(R.id.layoutNameContainer));
        this.layoutNameRow = ((LinearLayout)findViewById(R.id.layoutNameRow));
        this.layoutMobileContainer = ((LinearLayout)findViewById(R.id.layoutMobileContainer));
        this.layoutMobileRow = ((LinearLayout)findViewById(R.id.layoutMobileRow));
        this.layoutMobile2Container = ((LinearLayout)findViewById(R.id.layoutMobile2Container));
        this.layoutMobile2Row = ((LinearLayout)findViewById(R.id.layoutMobile2Row));
        this.layoutWorkPhoneContainer = ((LinearLayout)findViewById(R.id.layoutWorkPhoneContainer));
        this.layoutWorkPhoneRow = ((LinearLayout)findViewById(R.id.layoutWorkPhoneRow));
        this.layoutWorkPhone2Container = ((LinearLayout)findViewById(R.id.layoutWorkPhone2Container));
        this.layoutWorkPhone2Row = ((LinearLayout)findViewById(R.id.layoutWorkPhone2Row));
        this.layoutFaxContainer = ((LinearLayout)findViewById(R.id.layoutFaxContainer));
        this.layoutFaxRow = ((LinearLayout)findViewById(R.id.layoutFaxRow));
        this.layoutDutyContainer = ((LinearLayout)findViewById(R.id.layoutDutyContainer));
        this.layoutContactContainer = ((LinearLayout)findViewById(R.id.layoutContactContainer));
        this.layoutCompanyContainer = ((LinearLayout)findViewById(R.id.layoutCompanyContainer));
        this.layoutCompanyRow = ((LinearLayout)findViewById(R.id.layoutCompanyRow));
        this.layoutEmailContainer = ((LinearLayout)findViewById(R.id.layoutEmailContainer));
        this.layoutEmailRow = ((LinearLayout)findViewById(R.id.layoutEmailRow));
        this.layoutAddressContainer = ((LinearLayout)findViewById(R.id.layoutAddressContainer));
        this.layoutAddressRow = ((LinearLayout)findViewById(R.id.layoutAddressRow));
        this.layoutWebContainer = ((LinearLayout)findViewById(R.id.layoutWebContainer));
        this.layoutWebRow = ((LinearLayout)findViewById(R.id.layoutWebRow));

    }

    /**
     * Precondition: the intent extra cardInfoMap must be a HashMap with a scan_id entry. If the
     * extra is absent, get throws a NullPointerException; if the key is absent, toString does, and
     * onCreate fails either way.
     */
    public void readIntentData(){
        this.cardInfoMap = (HashMap<String,String>)this.getIntent().getSerializableExtra("cardInfoMap");
        this.scanId = this.cardInfoMap.get("scan_id").toString();
    }

    /**
     * Each value goes through CommonUtils.trimOrEmpty and is set on its widget, and its container
     * is hidden when the widget text is empty. Entries form two groups, name through fax and then
     * company through website. Within each group, row follows the row view of the last visible
     * entry so that it can be hidden afterwards.
     */
    private void fillCardInfo(){
    	/* 有内容的项显示, 没有内容的项隐藏 */
    	LinearLayout row = new LinearLayout(this);
    	/* 姓名 */
    	String chn_name = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_chn_name"));
    	// row starts as a detached LinearLayout, so if no first-group entry is visible, hiding it
    	// changes nothing on screen. Example: with name and mobile set and the rest empty, row
    	// ends as layoutMobileRow; the name row stays visible and the mobile row is hidden.
    	this.tvChnName.setText(chn_name);
    	if ("".equals(this.tvChnName.getText().toString())) {
            this.layoutNameContainer.setVisibility(View.GONE);
        } else {
            this.layoutNameContainer.setVisibility(View.VISIBLE);
            this.layoutNameRow.setVisibility(View.VISIBLE);
            row = this.layoutNameRow;
        }
    	/* 移动电话1 */
    	String mobile = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_mobile"));
        this.btnMobile.setText(mobile);
        if ("".equals(this.btnMobile.getText().toString())) {
            this.layoutMobileContainer.setVisibility(View.GONE);
        } else{
            this.layoutMobileContainer.setVisibility(View.VISIBLE);
            this.layoutMobileRow.setVisibility(View.VISIBLE);
            row = this.layoutMobileRow;
        }
        /* 移动电话2*/
    	String mobile2 = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_mobile2"));
        this.btnMobile2.setText(mobile2);
        if ("".equals(this.btnMobile2.getText().toString())) {
            this.layoutMobile2Container.setVisibility(View.GONE);
        } else {
            this.layoutMobile2Container.setVisibility(View.VISIBLE);
            this.layoutMobile2Row.setVisibility(View.VISIBLE);
            row = this.layoutMobile2Row;
        }
        /* 公司电话1 */
    	String workPhone = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_workPhone"));
        this.btnWorkPhone.setText(workPhone);
        if ("".equals(this.btnWorkPhone.getText().toString())) {
            this.layoutWorkPhoneContainer.setVisibility(View.GONE);
        } else {
            this.layoutWorkPhoneContainer.setVisibility(View.VISIBLE);
            this.layoutWorkPhoneRow.setVisibility(View.VISIBLE);
            row = this.layoutWorkPhoneRow;
        }
        /* 公司电话2 */
    	String workPhone2 = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_workPhone2"));
        this.btnWorkPhone2.setText(workPhone2);
        if ("".equals(this.btnWorkPhone2.getText().toString())) {
            this.layoutWorkPhone2Container.setVisibility(View.GONE);
        } else {
            this.layoutWorkPhone2Container.setVisibility(View.VISIBLE);
            this.layoutWorkPhone2Row.setVisibility(View.VISIBLE);
            row = this.layoutWorkPhone2Row;
        }
        /* 传真 */
    	String fax = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_com_fax"));
        this.btnFax.setText(fax);
        if ("".equals(this.btnFax.getText().toString())) {
            this.layoutFaxContainer.setVisibility(View.GONE);
        } else {
            this.layoutFaxContainer.setVisibility(View.VISIBLE);
            this.layoutFaxRow.setVisibility(View.VISIBLE);
            row = this.layoutFaxRow;
        }
        /* 最后一个显示项的 Row 隐藏 */
        row.setVisibility(View.GONE);
        /* 职务 */
    	String duty = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_duty"));
        // At this point the first group's tracked row has just been hidden, and the same variable
        // is reused for the second group.
        this.tvDuty.setText(duty);
        // Unlike the other entries, only the empty case is handled here. Otherwise the container
        // keeps its layout visibility, and duty never becomes the tracked row.
        if ("".equals(this.tvDuty.getText().toString())) {
            this.layoutDutyContainer.setVisibility(View.GONE);
        }
        /* 公司 */
    	String com_name = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_company"));
    	// From here on, row is reassigned only for visible entries. If company, email, address and
    	// website are all empty, it still points at the first group's row, which is already
    	// hidden, so the second hide has no new effect.
    	this.tvCompany.setText(com_name);
        if ("".equals(this.tvCompany.getText().toString())) {
            this.layoutCompanyContainer.setVisibility(View.GONE);
        }else{
            this.layoutCompanyContainer.setVisibility(View.VISIBLE);
            this.layoutCompanyRow.setVisibility(View.VISIBLE);
            row = this.layoutCompanyRow;
        }
        /* 邮箱 */
    	String mail = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_email"));
    	this.btnEmail.setText(mail);
        if ("".equals(this.btnEmail.getText().toString())) {
            this.layoutEmailContainer.setVisibility(View.GONE);
        }else{
            this.layoutEmailContainer.setVisibility(View.VISIBLE);
            this.layoutEmailRow.setVisibility(View.VISIBLE);
            row = this.layoutEmailRow;
        }
        /* 地址 */
    	String com_addr = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_com_addr"));
    	this.tvAddress.setText(com_addr);
        if ("".equals(this.tvAddress.getText().toString())) {
            this.layoutAddressContainer.setVisibility(View.GONE);
        } else{
            this.layoutAddressContainer.setVisibility(View.VISIBLE);
            this.layoutAddressRow.setVisibility(View.VISIBLE);
            row = this.layoutAddressRow;
        }
        /* 网站 */
    	String com_web = CommonUtils.trimOrEmpty(this.cardInfoMap.get("crm_card_com_web"));
    	this.btnWebsite.setText(com_web);
        if ("".equals(this.btnWebsite.getText().toString())) {
            this.layoutWebContainer.setVisibility(View.GONE);
        } else{
            this.layoutWebContainer.setVisibility(View.VISIBLE);
            this.layoutWebRow.setVisibility(View.VISIBLE);
            row = this.layoutWebRow;
        }
        // Hides the last visible row of the second group. For example, with company and email set
        // and address and website empty, this hides layoutEmailRow.
        row.setVisibility(View.GONE);

        String scan_card_id = CommonUtils.trimOrEmpty(this.cardInfoMap.get("scan_card_id"));
        // The card image is fetched only when the card has a non-empty scan_card_id. The result
        // arrives later through ScanCardOcrCallback, which is built with this activity.
        if (!"".equals(scan_card_id)) {
            OcrServer server = OcrServer.getServer(getApplication());
            //获取名片图片
            server.getCardImage(scan_card_id, new ScanCardOcrCallback(this));
        }
        // The shared contact container is hidden only when all four second-group widgets are
        // empty. If any one has text, the individual containers alone decide what shows.
        if (("".equals(this.tvCompany.getText().toString()))
        && ("".equals(this.btnEmail.getText().toString()))
        && ("".equals(this.tvAddress.getText().toString()))
        && ("".equals(this.btnWebsite.getText().toString()))) {
            this.layoutContactContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Listeners are attached even to buttons whose containers fillCardInfo hid.
     */
    private void bindClickListeners(){
        btnBack.setOnClickListener(this.clickListener);
        btnSave.setOnClickListener(this.clickListener);
        btnCancel.setOnClickListener(this.clickListener);
        btnDelete.setOnClickListener(this.clickListener);
        btnMobile.setOnClickListener(this.clickListener);
        btnMore.setOnClickListener(this.clickListener);
        btnMobile2.setOnClickListener(this.clickListener);
        btnTopAction.setOnClickListener(this.clickListener);
        btnWorkPhone.setOnClickListener(this.clickListener);
        btnWorkPhone2.setOnClickListener(this.clickListener);
        btnFax.setOnClickListener(this.clickListener);
        btnEmail.setOnClickListener(this.clickListener);
        btnWebsite.setOnClickListener(this.clickListener);
    }

    /**
     * Shows a confirmation dialog built with MessageDialog.create2. Handling of the positive
     * button is delegated to StartScanListener, constructed with this activity.
     */
    final void confirmDelete(String deleteId){
        MessageDialog dialog = MessageDialog.create2(activity)
                .setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664\u8be5\u540d\u7247\uff1f")
                .setPositiveButton("\u786e\u5b9a", new StartScanListener(this))
                .setNegativeButton("\u53d6\u6d88",null);
        dialog.show();
    }


    /**
     * Sends the card as displayed, not as received. Field values come from the widget text that
     * fillCardInfo set, while scan_id and scan_card_id are read from cardInfoMap through
     * CommonUtils.trimOrEmpty. op_type E and crm_is_valid V are the same on every submission, and
     * the finished map is handed to CheckScanCardTask.
     */
    final void submitCard(){
        submitParams.put("op_type","E");
        submitParams.put("scan_id", CommonUtils.trimOrEmpty(cardInfoMap.get("scan_id")));
        submitParams.put("scan_card_id", CommonUtils.trimOrEmpty(cardInfoMap.get("scan_card_id")));
        submitParams.put("crm_card_headImage", headImagePath);
        submitParams.put("crm_card_chn_name",tvChnName.getText().toString());
        submitParams.put("crm_card_company",tvCompany.getText().toString());
        submitParams.put("crm_card_duty",tvDuty.getText().toString());
        submitParams.put("crm_card_mobile",btnMobile.getText().toString());
        submitParams.put("crm_card_mobile2",btnMobile2.getText().toString());
        submitParams.put("crm_card_email",btnEmail.getText().toString());
        submitParams.put("crm_card_workPhone",btnWorkPhone.getText().toString());
        submitParams.put("crm_card_workPhone2",btnWorkPhone2.getText().toString());
        submitParams.put("crm_card_com_web",btnWebsite.getText().toString());
        submitParams.put("crm_card_com_fax",btnFax.getText().toString());
        submitParams.put("crm_card_com_addr",tvAddress.getText().toString());
        submitParams.put("crm_is_valid","V");

        new CheckScanCardTask(this).execute(submitParams);

    }

    /**
     * With refresh true, saveDialog is created and progressDialog is shown before the upload
     * starts; with false, the upload runs with no visible progress. Either way,
     * ScanCardPhotoUploadThread gets this activity and the flag and is started at once, so the
     * caller returns without waiting for it.
     */
    public void saveCard(boolean refresh){
        if (refresh)
        {
            saveDialog = new ScanCardProgressDialog(this, this);
            progressDialog.setMessage("\u4fdd\u5b58\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
            progressDialog.show();
        }

        Thread thread = new ScanCardPhotoUploadThread(this,refresh);
        thread.start();
    }


    /**
     * Writes cardInfoMap, not the on-screen text, as one raw contact plus nine data rows: name,
     * two mobile numbers, two work numbers, work fax, work email, homepage and work postal
     * address. Every row is inserted even when its map value is absent. Returns an empty string on
     * success or a fixed message if any step throws. Each insert is a separate call, so rows
     * written before a failure stay in the provider.
     */
    public String saveToContacts(){
        String result = "";
        try {
            ContentValues values = new ContentValues();
            //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = context.getContentResolver().insert(RawContacts.CONTENT_URI, values);
            // parseId reads the numeric id at the end of the returned uri. If insert returns null,
            // this throws, and the catch turns that into the error message.
            long rawContactId = ContentUris.parseId(rawContactUri);
            // Clearing before each row keeps keys from the previous row, such as a TYPE column,
            // out of the next insert.
            values.clear();

            values.put(Data.RAW_CONTACT_ID, rawContactId);
            //设置内容类型
            values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            //设置联系人名字
            values.put(StructuredName.GIVEN_NAME, cardInfoMap.get("crm_card_chn_name"));
            //向联系人URI添加联系人名字
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            //设置移动电话1
            values.put(Phone.NUMBER,cardInfoMap.get("crm_card_mobile"));
            // Both mobile rows share TYPE_MOBILE, and both work-phone rows below share TYPE_WORK;
            // only the number tells them apart.
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            //设置移动电话2
            values.put(Phone.NUMBER,cardInfoMap.get("crm_card_mobile2"));
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            //设置工作电话1
            values.put(Phone.NUMBER,cardInfoMap.get("crm_card_workPhone"));
            values.put(Phone.TYPE, Phone.TYPE_WORK);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            //设置工作电话2
            values.put(Phone.NUMBER,cardInfoMap.get("crm_card_workPhone2"));
            values.put(Phone.TYPE, Phone.TYPE_WORK);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            //设置传真
            values.put(Phone.NUMBER,cardInfoMap.get("crm_card_com_fax"));
            // The fax is stored as a phone row, told apart from the work numbers only by
            // TYPE_FAX_WORK.
            values.put(Phone.TYPE, Phone.TYPE_FAX_WORK);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
            //设置电子邮件
            values.put(Email.ADDRESS,cardInfoMap.get("crm_card_email"));
            values.put(Email.TYPE, Email.TYPE_WORK);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, Website.CONTENT_ITEM_TYPE);
            //设置网址
            values.put(Website.URL,cardInfoMap.get("crm_card_com_web"));
            values.put(Website.TYPE, Website.TYPE_HOMEPAGE);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
            values.clear();

            values.put(android.provider.ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(android.provider.ContactsContract.Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
            //设置地址address
            values.put(StructuredPostal.FORMATTED_ADDRESS,cardInfoMap.get("crm_card_com_addr"));
            values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
            context.getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        }catch(Exception ex) {
            result = "\u4fdd\u5b58\u5230\u672c\u5730\u901a\u4fe1\u5f55\u5931\u8d25";
            ex.printStackTrace();
        }
        return result;
    }


    /**
     * Field initializers like this one run when the activity object is constructed, before
     * onCreate.
     */
    OnItemSelectListener actionListener = new ScanCardShareListener(this);

    /**
     * Null until the first showPopupMenu call, which builds the window and keeps it for later
     * calls.
     */
    PopupWindow popupMenu = null;

    /**
     * The popup and its entries are built on the first call only. Later calls reuse the same
     * window, and the fresh data list is then left empty and unused.
     */
    public void showPopupMenu(){
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        if (popupMenu==null) {
            Map<String, Object> item = null;
            item = new HashMap<String, Object>();
            item.put("text", "\u7f16\u8f91");
            data.add(item);

            item = new HashMap<String, Object>();
            item.put("text", "\u5220\u9664");
            data.add(item);

            item = new HashMap<String, Object>();
            item.put("text", "\u5206\u4eab");
            data.add(item);
            final SimpleAdapter adapter = new SimpleAdapter(context, data,
                    R.layout.list_item_popmenu, new String[] { "text"},
                    new int[] { R.id.text });

            View menuContent = activity.getLayoutInflater().inflate(R.layout.popup_menu, null);
            ListView menuList = (ListView) menuContent.findViewById(R.id.listMenu);
            menuList.setAdapter(adapter);
            menuList.setOnItemClickListener(itemClickListener);

            popupMenu = new PopupWindow(menuContent, UiUtils.dipToPx(context, 100.0F),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupMenu.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.popup_menu_bg));
            popupMenu.setFocusable(true);
            popupMenu.setOutsideTouchable(true);
        }

        // Shifts the menu left by a third of the width difference. Example: a 100dp popup at
        // density 2 is 200px wide; with an 80px save button, xoff = -(200-80)/3 = -40.
        int xoff = -(popupMenu.getWidth()-btnSave.getWidth())/3;
        // The menu is anchored to btnSave, not to btnMore, so it always drops down under the save
        // button.
        popupMenu.showAsDropDown(btnSave, xoff, 0);
    }

    /**
     * Declared below showPopupMenu, but as a field initializer it is already set before onCreate,
     * so it is never null when the menu list uses it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ScanCardMenuListener(this);

}
