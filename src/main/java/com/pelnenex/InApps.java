/*
 * Wraps an anjlab BillingProcessor so native code can query product details, buy and consume
 * products. Results go back through two native callbacks. The constructor fills the static fields
 * that the static entry points use, and each entry point returns early until it has run. Purchase
 * outcomes travel as one comma-separated string of key:value pairs, the format that
 * ParamCollection.fromString reads.
 */
package com.pelnenex;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InApps implements BillingProcessor.IBillingHandler {

	private static final String LOG_TAG = "id_inapp";
	private static BillingProcessor billingProcessor;
	private static String licenseKey;
	private static Activity app;
	private static InApps me;
	private boolean readyToPurchase = false;
	/**
	 * Set by purchase() and cleared by either outcome callback, so onBillingError reports only
	 * errors that follow a purchase request.
	 */
	private boolean waitPurchaseResult=false;
	
    private  native static void nativeResultDetails(
    		boolean  resultValid,
    		float    price,
    		String   priceText,
            String   productId,
            String   description,
            String   title,
            String   currency);
    
    private  native static void nativeResultPurchase(
    		        String   paramStr);    

    
	public InApps(Activity app,String licenseKey){		
		this.app = app;
		this.licenseKey = licenseKey;
		this.billingProcessor = new BillingProcessor(app, licenseKey, this);
		me=this;
	}
	
	public void onDestroy(){
		if (me == null)
			return;
		if (billingProcessor != null)
			billingProcessor.release();
	}
	
	/**
	 * The native side always gets exactly one details callback, unless an exception is thrown;
	 * then nothing is reported, because the catch is empty.
	 */
	public  static void requestDetails(String productId){
		try{
		if (me == null)
			return;
		SkuDetails res = billingProcessor.getPurchaseListingDetails(productId);
		if(res!=null){			
			nativeResultDetails(true,res.priceValue.floatValue(),res.priceText,res.productId,res.description,res.title,res.currency);
		}else{			
			// Unknown products still produce a callback, flagged invalid, with zero price and
			// empty strings but the requested id.
			nativeResultDetails(false,0.0f,"",productId,"","","");
		}
		}catch(Exception unused){
			
		}
	}
	
	public static void purchase(String productId){
		if (me == null)
			return;
		me.waitPurchaseResult=true;		
		if (billingProcessor != null)
			billingProcessor.purchase(app, productId);
	}
	
	
	public static void consume(String productId){
		if (me == null)
			return;		
		if (billingProcessor != null)
			billingProcessor.consumePurchase(productId);
	}	
	
    @Override
    public void onProductPurchased(String productId, TransactionDetails details)
    {
		if (me == null)
			return;
		me.waitPurchaseResult=false;
		// When details or productId is null, an empty string is sent. Otherwise, for example,
		// "result:ok,id:a,productId:a,orderId:…,purchaseToken:…,purchaseTime:…", and the signature
		// is appended only when present.
		String str = new String();
		if(details!=null){
			if(productId!=null){
			str+="result:ok";
			str+=","+"id:"+productId;
			str+=","+"productId:"+details.productId;
			str+=","+"orderId:"+details.orderId;
			str+=","+"purchaseToken:"+details.purchaseToken;
			str+=","+"purchaseTime:"+details.purchaseTime;
			if(details.purchaseInfo!=null){
				if(details.purchaseInfo.signature!=null)
					str+=","+"purchaseInfo.signature:"+details.purchaseInfo.signature;
			}
			}
		}
		nativeResultPurchase(str);
    }
 
    @Override
    public void onPurchaseHistoryRestored()
    {
		if (me == null)
			return;
    }
 
    @Override
    public void onBillingError(int errorCode, Throwable error)
    {
		if (me == null)
			return;
		// Errors that arrive without a pending purchase are dropped. Otherwise errorCode 3 with no
		// Throwable yields "result:fail,errorcode:3".
		if(!this.waitPurchaseResult)
			return;
		this.waitPurchaseResult=false;
		String str = new String();
		str+="result:fail";
		str+=","+"errorcode:"+errorCode;
		if(error!=null)
			str+=","+"errormsg:"+error.getMessage();
		nativeResultPurchase(str);
    }
 
    @Override
    public void onBillingInitialized()
    {
		if (me == null)
			return;
    }
	
	/**
	 * Returns whether the billing processor handled the result, so the host can pass other results
	 * on; it returns false before construction.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (me == null)
			return false;
		if(billingProcessor==null)
			return false;
		return billingProcessor.handleActivityResult(requestCode, resultCode, data);
	}
	
}
