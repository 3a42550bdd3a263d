/*
 * Loads in-app product descriptions from a JSON asset into a lazily created singleton and looks
 * products up by SKU; it also turns strings into lowercase hex SHA-1 digests. getInstance builds
 * the helper on its first call only, so the Context passed on later calls is ignored. getProducts
 * parses the asset with Gson, and on an IOException it posts an error event and keeps the empty
 * default model.
 */
package com.melveren.core.iab;

import android.content.Context;

import com.google.gson.Gson;
import com.melveren.core.iab.model.IABProductsModel;
import com.melveren.core.iab.model.IABSingleProductModel;
import com.melveren.event.AppEvent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IABHelper {

    private static final String IAB_DIRECTORY = "iab";

    private static final String IAB_DESC_FILENAME = "iab.json";

    public static final String SKU_PREMIUM = "com.melveren.iab.premium";

    private IABProductsModel productsModel;

    private static IABHelper instance;

    private IABHelper(Context context) {
        if (productsModel == null) {
            productsModel = getProducts(context);
        }
    }

    public static IABHelper getInstance(Context context) {
        if (instance == null) {
            instance = new IABHelper(context);
        }
        return instance;
    }

    private IABProductsModel getProducts(Context context) {
        //Get JSON configuration file
        Gson gson = new Gson();
        IABProductsModel model = new IABProductsModel();
        InputStream iabStream = null;
        BufferedReader iabReader = null;
        try {
            iabStream = context.getAssets().open(IAB_DIRECTORY + "/" + IAB_DESC_FILENAME);
            iabReader = new BufferedReader(new InputStreamReader(iabStream, "UTF-8"));
            // The parsed model replaces the empty default; if opening or reading fails before this
            // point, the empty model is returned.
            model = gson.fromJson(iabReader, IABProductsModel.class);
        } catch (IOException e) {
            //Report the error through the event bus
            EventBus.getDefault().post(new AppEvent(AppEvent.ACTION.FLOW, AppEvent.CATEGORY.ERROR, "Could not retrieve IAB info"));
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing the stream does not stop the reader
            // from being closed.
            if (iabStream != null)
                try {
                    iabStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (iabReader != null)
                try {
                    iabReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return model;
    }

    /**
     * Scans the list in order with equals and returns the first matching product, or null when no
     * SKU matches.
     */
    public IABSingleProductModel getProduct(String sku) {
        for (IABSingleProductModel product : this.productsModel.getProducts()) {
            if (product.getSku().equals(sku))
                return product;
        }
        return null;
    }

    public static String hashString(String string) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-1");
            byte[] messageDigest = algorithm.digest(string.getBytes("UTF-8"));
            return convertByteArrayToHexString(messageDigest);
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The empty string is returned only when SHA-1 or UTF-8 is unavailable.
        return "";
    }

    private static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrayBytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading one to keep
            // two: byte 0x0a gives 0x10a, "10a", then "0a"; byte -1 masks to 255 and gives 511,
            // "1ff", then "ff".
            stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuffer.toString();
    }

}
