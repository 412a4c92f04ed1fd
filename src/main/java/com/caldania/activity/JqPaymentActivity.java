/*
 * Payment screen that lists the available pay types and starts a web payment. onCreate sets the
 * layout, then runs three steps in order. loadPaymentInfo copies the "jq_pay_info" parcelable from
 * the intent into fields. initViews binds the views and installs an adapter over the still-empty
 * item list. queryOrder hands the parameters to the PaySdk singleton and asks for pay types, and
 * resultHandler receives the replies. startWebPay opens JqpayWebActivity for a result. A result
 * with request code 10 shows a ResultDialog. Every close path posts "close" through sendPayStatus,
 * and the floating JQSDK icon stays hidden while this screen exists.
 */
package com.caldania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldania.adapter.PaymentAdapter;
import com.caldania.common.JQSDK;
import com.caldania.config.ResourceHelper;
import com.caldania.model.OrderInfo;
import com.caldania.model.PaymentInfo;
import com.caldania.request.PayRequest;
import com.caldania.sdk.PaySdk;
import com.caldania.view.ResultDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JqPaymentActivity extends JqBaseActivity {
    private ImageView backButton;
    private ImageView closeButton;
    public String isTest = "";
    public String amount = "";
    public String discount = "";
    public String defaultUser = "";
    public String uid = "";
    public String extraInfo = "";
    public String subject = "";
    public String serverId = "";
    public String appKey = "";
    public String billNo = "";
    public String agent = "";
    public String remark = "";
    public PaymentInfo paymentInfo = null;
    /**
     * Blocks a second web payment from starting. It is set back to true only when a result with
     * request code 10 arrives with non-null data.
     */
    private boolean canStartPay = true;
    private String roleName;
    private String roleLevel;
    private String roleId;
    private String roleExtra;
    private PayRequest payCallback;
    private PayRequest queryCallback;
    /**
     * A PayHandler bound to this activity. It is passed to PaySdk in both setPayParams calls, so
     * the SDK's replies arrive here.
     */
    private Handler resultHandler = new PayHandler(this);
    /**
     * Starts as null and becomes an empty list in loadPaymentInfo, which the first adapter needs.
     * showPayInfo later replaces it with the order's items.
     */
    List payItems = null;
    ResultDialog resultDialog = null;
    private GridView cardGrid = null;
    private PaymentAdapter cardAdapter = null;
    private TextView moneyView = null;
    private TextView platformView = null;
    private TextView qqView = null;
    private TextView phoneView = null;
    private TextView usernameView = null;

    public void loadPaymentInfo() {
        if (getIntent() != null) {
            // If the extra is missing, paymentInfo is null and the next line throws a
            // NullPointerException.
            paymentInfo = (PaymentInfo) getIntent().getParcelableExtra("jq_pay_info");
            appId = paymentInfo.getAppid();
            appKey = paymentInfo.getAppKey();
            agent = paymentInfo.getAgent();
            serverId = paymentInfo.getServerid();
            billNo = paymentInfo.getBillno();
            amount = paymentInfo.getAmount();
            extraInfo = paymentInfo.getExtrainfo();
            subject = paymentInfo.getSubject();
            uid = paymentInfo.getUid();
            // Always "0", whatever the PaymentInfo holds.
            discount = "0";
            // A null or empty uid from the caller falls back to the global ResourceHelper.uid.
            if (uid == null || uid.equals("")) {
                uid = ResourceHelper.uid;
            }
            isTest = paymentInfo.getIstest();
            roleName = paymentInfo.getRolename();
            roleLevel = paymentInfo.getRolelevel();
            roleId = paymentInfo.getRoleid();
            payItems = new ArrayList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "jqpay", "layout"));
        // The order matters. initViews builds the adapter from payItems, and a null list would
        // make getCount throw. queryOrder needs the fields loaded and the views bound before any
        // reply comes in.
        loadPaymentInfo();
        initViews();
        queryOrder();
    }

    /**
     * Each call overwrites the singleton's parameters with the chosen type and bank. The last
     * setPayParams call before startPay is the one used.
     */
    void submitOrder(String type, String bank) {
        // queryCallback and payCallback are never assigned, so PaySdk gets null: both startPay and
        // loadPayTypes report through resultHandler.
        PaySdk.getInstance().setPayParams(this, appId, appKey, agent, billNo, uid, amount, type, bank, serverId, extraInfo, subject, isTest, roleName, roleLevel, roleExtra, roleId, "", resultHandler);
        PaySdk.getInstance().startPay(queryCallback);
    }

    private void queryOrder() {
        // Pay-type lookup always uses type "1" and an empty bank.
        PaySdk.getInstance().setPayParams(this, appId, appKey, agent, billNo, uid, amount, "1", "", serverId, extraInfo, subject, isTest, roleName, roleLevel, roleExtra, roleId, "", resultHandler);
        PaySdk.getInstance().loadPayTypes(payCallback);
    }

    private void initViews() {
        // Hides the floating icon while this screen is open. onDestroy shows it again.
        if (JQSDK.icon != null) {
            JQSDK.isShow = false;
            JQSDK.icon.setVisibility(View.GONE);
        }
        backButton = (ImageView) findViewById(ResourceHelper.getResourceId(this, "jq_backiv", "id"));
        usernameView = (TextView) findViewById(ResourceHelper.getResourceId(this, "jq_usernametv", "id"));
        moneyView = (TextView) findViewById(ResourceHelper.getResourceId(this, "jq_moneytv", "id"));
        platformView = (TextView) findViewById(ResourceHelper.getResourceId(this, "jq_pingtaitv", "id"));
        qqView = (TextView) findViewById(ResourceHelper.getResourceId(this, "jq_qqtv", "id"));
        phoneView = (TextView) findViewById(ResourceHelper.getResourceId(this, "jq_iphoentv", "id"));
        cardGrid = (GridView) findViewById(ResourceHelper.getResourceId(this, "jq_cardgrid", "id"));
        closeButton = (ImageView) findViewById(ResourceHelper.getResourceId(this, "jq_colseiv", "id"));
        // The grid starts over the empty list. showPayInfo swaps in a new adapter once the order
        // data arrives.
        cardAdapter = new PaymentAdapter(this, payItems);
        cardGrid.setAdapter(cardAdapter);
        cardGrid.setOnItemClickListener(new PayItemClickListener(this));
        // Back and close buttons act the same way: post "close", then finish.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPayStatus("close");
                finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPayStatus("close");
                finish();
            }
        });
    }

    /**
     * requestCode is also sent as the "type" extra. After one launch, further calls do nothing
     * until canStartPay is reset.
     */
    public void startWebPay(int requestCode, String url) {
        if (canStartPay) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("type", requestCode);
            intent.setClass(this, JqpayWebActivity.class);
            startActivityForResult(intent, requestCode);
            canStartPay = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With null data, canStartPay stays false and no dialog is shown.
        if (data != null) {
            switch (requestCode) {
                case 10:
                    canStartPay = true;
                    ResourceHelper.payFinished = true;
                    // The global payFinished flag is set before the dialog shows the returned
                    // result text.
                    showResultDialog(data.getStringExtra("result"));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only reports the close. super.onKeyDown does the usual back handling.
                sendPayStatus("close");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The status text is posted to JQSDK.handler with what = 2; every caller passes "close".
     */
    public void sendPayStatus(String status) {
        Message message = new Message();
        message.obj = status;
        message.what = 2;
        JQSDK.handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initViews: shows the floating icon again and sets isShow back to true.
        if (JQSDK.icon != null) {
            JQSDK.isShow = true;
            JQSDK.icon.setVisibility(View.VISIBLE);
        }
    }

    public void showResultDialog(String result) {
        // The dialog is built once per activity. Later calls do nothing while resultDialog is
        // non-null, so only the first result is shown.
        if (resultDialog == null) {
            resultDialog = new ResultDialog(this, getResources().getIdentifier("jq_MyDialog", "style", getPackageName()), result, new ResultDialog.ResultListener() {
                @Override
                public void onClick(String type) {
                    if (type.equals("close")) {
                        if (resultDialog != null) {
                            resultDialog.dismiss();
                        }
                        sendPayStatus("close");
                        finish();
                    }
                }
            });
            // Back cannot dismiss it. The "close" callback is the only way out, and it posts
            // "close" and finishes the activity.
            resultDialog.setCancelable(false);
            resultDialog.show();
        }
    }

    public void showPayInfo(OrderInfo info) {
        try {
            // A fresh adapter is built over the order's pay items and set on the grid, replacing
            // the empty one.
            payItems = info.getPayItems();
            cardAdapter = new PaymentAdapter(this, payItems);
            cardAdapter.notifyDataSetChanged();
            cardGrid.setAdapter(cardAdapter);
            // amount is a decimal string. The shown money is amount times rate, so "6" or "6.00"
            // with rate 10 gives 60. A non-numeric amount throws, the catch swallows it, and the
            // remaining labels stay unset.
            BigDecimal amountValue = new BigDecimal(amount);
            moneyView.setText(amountValue.multiply(BigDecimal.valueOf(info.getRate())).stripTrailingZeros().toPlainString());
            platformView.setText(String.valueOf(info.getPlatform()));
            // String.valueOf turns a missing "qq" entry into the text "null". The phone line
            // passes the lookup result straight through.
            qqView.setText(String.valueOf(ResourceHelper.contactInfo.get("qq")));
            phoneView.setText(ResourceHelper.contactInfo.get("phone"));
            String userName = ResourceHelper.userName;
            // An empty or null user name falls back to the global uid.
            String shownName = (userName == null || userName.equals("")) ? ResourceHelper.uid : ResourceHelper.userName;
            usernameView.setText(String.valueOf(shownName));
        } catch (Exception e) {
        }
    }
}
