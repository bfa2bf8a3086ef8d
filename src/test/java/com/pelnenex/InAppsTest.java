/*
 * Exercises the in-app purchase bridge against the billing service that Host supplies. It checks
 * the nativeResult messages sent to the native game for product details, for failed and rejected
 * purchases, and for a completed purchase. For the completed purchase, the serialized parameters
 * are parsed back with ParamCollection.
 */
package com.pelnenex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayStoreBillingService;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.cocos2dx.cpp.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppsTest {

    /**
     * Keeps only the nativeResult messages and drops the other native log entries.
     */
    private static List<String> results() {
        return Host.log("native").stream().filter(m -> m.startsWith("nativeResult")).toList();
    }

    /**
     * The bridge's instance sits in a static field and is read reflectively, so its billing
     * callbacks can be called directly.
     */
    private static InApps inApps() throws ReflectiveOperationException {
        return (InApps) Host.field(InApps.class, "me").get(null);
    }

    @Test
    public void detailsOfAListedProductAndOfAnUnknownOne() throws Exception {
        Host.start();
        InApps.requestDetails("gem");
        InApps.requestDetails("nothing");
        // Fields are joined with single spaces in a fixed order, so empty values leave runs of
        // spaces. An unknown product reports false, 0.0 and empty text around its id, while the
        // listed product fills every field.
        assertEquals(List.of("nativeResultDetails true 0.99 $0.99 gem A shiny gem Gem USD",
                "nativeResultDetails false 0.0  nothing   "), results());
    }

    @Test
    public void anUnpaidPurchaseFailsAndLaterErrorsAndConsumeReportNothing() throws Exception {
        Host.start();
        InApps.purchase("gem");
        // A billing error that comes after the purchase has already failed, and a later consume
        // call, must add no result message.
        inApps().onBillingError(110, null);
        InApps.consume("gem");
        // The only result is the unpaid purchase failing with error code 101.
        assertEquals(List.of("nativeResultPurchase result:fail,errorcode:101"), results());
    }

    @Test
    public void aPurchaseAnsweredAsPaidStillStopsAtTheSignatureCheck() throws Exception {
        // getBuyIntent is overridden to answer with a pending intent, so the purchase gets past
        // the buy-intent step.
        Host.start(new PlayStoreBillingService(Host.GEM) {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle paid = new Bundle();
                paid.putParcelable("BUY_INTENT", PendingIntent.getActivity(Host.app(), 0, new Intent("buy"),
                        PendingIntent.FLAG_IMMUTABLE));
                return paid;
            }
        }, true);
        InApps.purchase("gem");
        // The result arrives with request code 32459 and carries purchase data plus a signature
        // that does not verify. The purchase must therefore fail with error code 102 rather than
        // succeed.
        inApps().onActivityResult(32459, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"gem\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl"));
        assertEquals(List.of("nativeResultPurchase result:fail,errorcode:102"), results());
    }

    @Test
    public void aPurchaseResultParsesBackToItsValues() throws Exception {
        Host.start();
        // The details are built from purchase JSON and a signature, then handed straight to
        // onProductPurchased without going through the buy flow.
        TransactionDetails details = new TransactionDetails(new PurchaseInfo(
                "{\"productId\":\"gem\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok\",\"purchaseTime\":1700000000000}",
                "sig"));
        inApps().onProductPurchased("gem", details);

        ParamCollection result = new ParamCollection();
        // After its prefix, the message is a list of key:value pairs that ParamCollection parses
        // back.
        result.fromString(results().get(0).substring("nativeResultPurchase ".length()));
        assertEquals("ok", result.value("result"));
        assertEquals("gem", result.value("id"));
        assertEquals("gem", result.value("productId"));
        assertEquals("GPA.1", result.value("orderId"));
        assertEquals("tok", result.value("purchaseToken"));
        // purchaseTime is compared with the details' own purchaseTime text, and the signature sits
        // under the nested key purchaseInfo.signature.
        assertEquals(details.purchaseTime.toString(), result.value("purchaseTime"));
        assertEquals("sig", result.value("purchaseInfo.signature"));
    }
}
