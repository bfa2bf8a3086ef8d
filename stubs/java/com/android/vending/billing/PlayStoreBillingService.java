/*
 * Stand-in for the Play Store's billing service (the IInAppBillingService that BillingProcessor
 * binds), a billing service that is not rebuilt here. It answers unpaid: billing is supported, the
 * products listed when it is created have details, nothing is owned, a buy request answers
 * RESPONSE_CODE 1 (user cancelled) and a consume answers 8 (not owned). The host (launcher, tests)
 * binds it with ShadowApplication.setComponentNameAndServiceForBindService.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlayStoreBillingService extends IInAppBillingService.Stub {

    private static final String TAG = "PlayStore";
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

    /** One product that the store lists. */
    public static final class Product {
        final String id, title, description, priceText, currency;
        final long priceMicros;

        public Product(String id, String title, String description, String priceText, long priceMicros,
                String currency) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.priceText = priceText;
            this.priceMicros = priceMicros;
            this.currency = currency;
        }
    }

    private final Map<String, Product> products = new LinkedHashMap<>();

    public PlayStoreBillingService(Product... listed) {
        for (Product product : listed)
            products.put(product.id, product);
    }

    private static Bundle answer(int responseCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        return bundle;
    }

    /**
     * Every apiVersion and type, subs included, answers OK here, whereas the real Play Store
     * service answers BILLING_UNAVAILABLE (3) for an API version it does not support.
     */
    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        Log.i(TAG, "isBillingSupported " + type + ": yes");
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return isBillingSupported(apiVersion, packageName, type);
    }

    /**
     * Only listed products asked for as type inapp get details, so a subs request gets an empty
     * DETAILS_LIST with OK, whereas the real service also lists subscription products.
     */
    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            Product product = products.get(id);
            if (product == null || !"inapp".equals(type))
                continue;
            try {
                details.add(new JSONObject().put("productId", id).put("type", type)
                        .put("title", product.title).put("description", product.description)
                        .put("price", product.priceText).put("price_amount_micros", product.priceMicros)
                        .put("price_currency_code", product.currency).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Log.i(TAG, "getSkuDetails " + skus.getStringArrayList("ITEM_ID_LIST") + ": " + details);
        Bundle bundle = answer(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    /**
     * The real service answers OK with a BUY_INTENT PendingIntent that opens the purchase flow;
     * this stub never returns an intent.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Log.i(TAG, "getBuyIntent " + sku + ": user cancelled");
        return answer(USER_CANCELED);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus,
            String newSku, String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    /**
     * continuationToken is ignored and INAPP_CONTINUATION_TOKEN is never set, so a caller always
     * sees one empty page, whereas the real service can answer in several pages.
     */
    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Log.i(TAG, "getPurchases " + type + ": none owned");
        Bundle bundle = answer(OK);
        for (String list : new String[] {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"})
            bundle.putStringArrayList(list, new ArrayList<String>());
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
            Bundle extraParams) {
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        Log.i(TAG, "consumePurchase " + purchaseToken + ": not owned");
        return ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return OK;
    }
}
