/*
 * Collects stateless static helpers that screens call directly. They launch email, WhatsApp and
 * phone-call intents, show dialogs and snackbars, geocode coordinates and compute distances, and
 * fetch a URL body. They also turn Parse records into RideService objects and pick a CategoryType
 * strategy for them, plus small conversions such as booleans to "1"/"0". The class has no fields,
 * so calls can come in any order. The internal chains are: openWhatsApp falls back to callPhone,
 * logout hands its result to redirectToLogin, showAlertDialog uses dismissDialog as its button
 * handler, clearCache goes through deleteRecursive, and getSignatureSha1 formats through
 * bytesToHexColons.
 */
package com.galnodor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mobapps.client.brcar.R;
import com.galnodor.models.RideService;
import com.galnodor.ui.account.LoginActivity;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import strategy.BicycleStrategy;
import strategy.CarStrategy;
import strategy.CategoryType;
import strategy.DefaultStrategy;
import strategy.DeliveryCarStrategy;
import strategy.MotoTransportStrategy;
import strategy.ServiceProviderStrategy;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AppUtils {

    /**
     * Recompress bitmap as a full quality JPEG and decode it again
     */
    public static Bitmap recompressJpeg(Bitmap bitmapAux) throws IOException {

        // The bitmap is encoded to JPEG in memory at quality 100 and decoded back, so the caller
        // gets a new, opaque Bitmap carrying JPEG artifacts, while the argument's own pixels are
        // left unchanged.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapAux.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        bitmapAux = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length);
        return bitmapAux;

    }

    public static void sendEmail(Activity ac, String mail) {
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to email apps; the recipient
        // travels in EXTRA_EMAIL rather than in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"));

        // A null address falls back to the app's contact address resource.
        if (mail != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
        } else {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ac.getString(R.string.email_contact)});
        }

        // The subject is a formatted string resource with the app name substituted into it.
        intent.putExtra(Intent.EXTRA_SUBJECT, ac.getString(R.string.utils_support_app, ac.getString(R.string.app_name)));

        // If no activity can take the intent, the exception is only printed and the method returns
        // without telling the user.
        try {
            ac.startActivity(Intent.createChooser(intent, "Enviando email..."));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static void openWhatsApp(Activity ac, String phone, String msg) {

        try {

            // A null message becomes empty, so URLEncoder.encode gets a value and the link still
            // carries an empty text parameter.
            if (msg == null) {
                msg = "";
            }

            // Numbers shorter than 12 characters get "55" prepended, so "123456789" (9 characters)
            // becomes "55123456789", while a number of 12 or more characters is used as given.
            if (phone.length() < 12) {
                phone = "55" + phone;
            }

            String url = "https://api.whatsapp.com/send?phone=" + phone + "&text=" + URLEncoder.encode(msg, "UTF-8");

            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Pinning the package means the link opens only in that app; when it is not installed,
            // startActivity throws ActivityNotFoundException instead of falling back to a browser.
            i.setPackage("com.whatsapp");

            ac.startActivity(i);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
            // The fallback passes the already prefixed number and request code 20 to callPhone,
            // which either places the call or only asks for the CALL_PHONE permission.
            callPhone(ac, phone, 20);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matching is by fully qualified class name, and Integer.MAX_VALUE asks for the whole list
        // rather than a capped number of entries.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void showAlertDialog(Context context, String title, String msg) { /** Cria o gerador do AlertDialog */

        // show() both creates and displays the dialog; the OK button is wired to dismissDialog,
        // which only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        /** Define um titulo para o alerta */
        builder.setTitle(title);

        /** Define a mensagem */
        builder.setMessage(msg);

        /** Define um botão como positivo */
        builder.setPositiveButton(context.getString(R.string.utils_bt_ok), AppUtils::dismissDialog);

        /** Cria o alerta */
        builder.show();
    }

    public static void showSnackbar(Activity ctx, String message, int colorBg, int colorText) {
        // The snackbar anchors to the activity's content root; setDuration(5000) overrides the
        // LENGTH_LONG given to make, so it stays five seconds.
        Snackbar snackbar = Snackbar.make(ctx.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.setDuration(5000);
        View snackbarView = snackbar.getView();
        // snackbar_text is the message view inside the Material snackbar layout, fetched so its
        // colour can be set; both colour arguments are packed ARGB ints, not resource ids.
        TextView snackTextView = snackbarView.findViewById(R.id.snackbar_text);

        snackTextView.setTextColor(colorText);
        snackbarView.setBackgroundColor(colorBg);
        snackbar.show();

    }

    /**
     * Without CALL_PHONE granted, this pass only requests the permission and returns, so no call
     * is placed; the call has to be started again from the caller's permission-result handler
     * using the same request code.
     */
    public static void callPhone(Activity ac, String phone, int CODE_PERMISSION) { //Linhas para realizar a verificação de versão do android
        //onde a permissão é dada automaticamente para apps abaixo da versão 23 ou acima mas já concedida
        if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            /*Aqui vai se mostrar a solicitação de permissão para o usuário onde será importante ele dar permissão*/
            if (ActivityCompat.shouldShowRequestPermissionRationale(ac, Manifest.permission.CALL_PHONE)) {
                // When a rationale is due, the explanation snackbar is shown and the permission is
                // still requested immediately in the same pass.
                Snackbar.make(ac.findViewById(android.R.id.content), ac.getString(R.string.utils_phone_call_info), Snackbar.LENGTH_LONG).show();
                //E por fim efetivamente é realizada a solicitação da permissão para o usuário onde
                //o CODE_PERMISSION é um inteiro que devemos passar para detectar a resposta do usuário
                ActivityCompat.requestPermissions(ac, new String[]{
                        Manifest.permission.CALL_PHONE
                }, CODE_PERMISSION);

            } else { //Aqui é realizada a solicitação da permissão para o usuário onde o
                // CODE_PERMISSION é um inteiro que devemos passar para detectar a resposta do usuário
                ActivityCompat.requestPermissions(ac, new String[]{Manifest.permission.CALL_PHONE}, CODE_PERMISSION);
            }

        } else { //Como caso fosse aceito seguimos para a rotina de realizar a ligação
            // A leading "0" is added unless the number is empty, already starts with "0", or
            // equals the emergency-number resource; for example "11999" becomes "011999", while
            // "0800" and the emergency number are dialled unchanged.
            if (phone != null && !phone.equalsIgnoreCase(ac.getString(R.string.emergency_number)) && phone.length() > 0 && phone.substring(0, 1).equalsIgnoreCase("0") == false) {
                phone = "0" + phone;
            }

            // ACTION_CALL dials immediately without a dialer confirmation, which is why it sits
            // behind the CALL_PHONE check.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            ac.startActivity(intent);
            //Aqui fazemos a chamada da activity utilizando a instância do dono da ligação como contexto :D
        }
    }

    public static Address getAddressFromLatLng(LatLng local, Context context) {

        Address address = null;

        // The geocoder uses a fixed Portuguese (Portugal) locale, so address text comes back in
        // that language whatever the device setting.
        Geocoder geo = new Geocoder(context, new Locale("pt", "PT"));/** Pega o endereço a partir das coordenadas the destino */
        List<Address> enderecos = null;
        try {
            // Only one result is requested; an IOException, such as one from an unreachable
            // geocoding backend, is printed and leaves the list null.
            enderecos = geo.getFromLocation(local.latitude, local.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Never returns null: with no result it returns an empty Address whose fields are unset,
        // so callers must check fields rather than the reference.
        if (enderecos != null && enderecos.size() > 0) {
            address = enderecos.get(0);
        } else {
            address = new Address(Locale.getDefault());
        }

        return address;
    }

    /**
     * Returns null, not an empty list, when the input is null or empty. Each map needs "latitude"
     * and "longitude" keys. An Integer latitude is widened through its string form and any other
     * latitude is cast to Double, while longitude is always parsed from its string form. So
     * {latitude=10, longitude=-20.5} gives LatLng(10.0, -20.5).
     */
    public static ArrayList toLatLngList(ArrayList<HashMap> pointsHMap) {
        ArrayList<LatLng> pointsLatLng = null;

        if (pointsHMap != null && pointsHMap.size() > 0) {
            pointsLatLng = new ArrayList<>();

            for (int i = 0; i < pointsHMap.size(); i++) {
                double lat = pointsHMap.get(i).get("latitude") instanceof Integer
                        ? Double.valueOf(pointsHMap.get(i).get("latitude").toString()) : (Double) pointsHMap.get(i).get("latitude");
                double lng = pointsHMap.get(i).get("longitude") instanceof Integer
                        ? Double.valueOf(pointsHMap.get(i).get("longitude").toString()) : Double.valueOf(pointsHMap.get(i).get("longitude").toString());

                pointsLatLng.add(new LatLng(lat, lng));
            }
        }

        return pointsLatLng;
    }

    /**
     * Only exactly "1" maps to true; "true", "0", "" and " 1" all give false, and a null argument
     * throws NullPointerException.
     */
    public static boolean stringToBoolean(String value) {
        if (value.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counterpart of stringToBoolean, so true becomes "1" and reads back as true.
     */
    public static String booleanToString(boolean value) {
        if (value) {
            return "1";
        } else {
            return "0";
        }
    }

    /**
     * Latitude degrees are taken as about 110.574 km everywhere, while longitude degrees shrink
     * with cos(latitude). For example, at latitude 60° with 1000 m, deltaLat = 1 / 110.574235 ≈
     * 0.00904°; cos 60° = 0.5 gives degLongKm ≈ 55.286, so deltaLong ≈ 0.01809°.
     */
    public static RectangularBounds createBoundsInMeters(LatLng latLngCenter, int mDistanceInMeters) {

        double latRadian = Math.toRadians(latLngCenter.latitude);
        double degLatKm = 110.574235;
        double degLongKm = 110.572833 * Math.cos(latRadian);
        double deltaLat = mDistanceInMeters / 1000.0 / degLatKm;
        double deltaLong = mDistanceInMeters / 1000.0 / degLongKm;

        double minLat = latLngCenter.latitude - deltaLat;
        double minLong = latLngCenter.longitude - deltaLong;
        double maxLat = latLngCenter.latitude + deltaLat;
        double maxLong = latLngCenter.longitude + deltaLong;

        Log.d("createBoundsInMeters", "Min: " + minLat + "," + minLong);
        Log.d("createBoundsInMeters", "Max: " + maxLat + "," + maxLong);

        // RectangularBounds expects south-west then north-east; the min values come first, which
        // holds while the distance is non-negative.
        return RectangularBounds.newInstance(
                new LatLng(minLat, minLong), //SW
                new LatLng(maxLat, maxLong)); //NE
    }


    /**
     * Any exception is swallowed and the boolean from deleteRecursive is dropped, so callers get
     * no signal when the cache is only partly cleared.
     */
    public static void clearCache(Context context) {
        try {
            AppUtils.deleteRecursive(context.getCacheDir());
        } catch (Exception e) {

        }
    }

    /**
     * Depth-first: children go before their directory because File.delete only removes empty
     * directories. It stops at the first child that fails, returning false and leaving the rest in
     * place; a null or nonexistent path also returns false. The directory passed in is deleted
     * too, not just its contents.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            // File.list returns null on an I/O error, which would throw in the loop below;
            // clearCache catches that.
            String[] childrens = fileOrDirectory.list();

            for (int i = 0; i < childrens.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, childrens[i]))) {
                    return false;
                }
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        return false;
    }

    /**
     * Location.distanceTo gives metres as a float, widened here to double; swapping the two
     * positions gives the same distance.
     */
    public static double distanceBetween(double latitude, double longitude, double oldLatitude, double oldLongitude) {
        Location dest = new Location("");
        dest.setLatitude(latitude);
        dest.setLongitude(longitude);
        Location myPlace = new Location("");
        myPlace.setLatitude(oldLatitude);
        myPlace.setLongitude(oldLongitude);
        return dest.distanceTo(myPlace);
    }

    /**
     * Returns the whole response body as one string, throwing on failure after logging it. The
     * connection is wrapped by FirebasePerfUrlConnection so the request is measured by Firebase
     * Performance.
     */
    @SuppressLint("LongLogTag")
    public static String downloadUrl(String strUrl) throws IOException {
        String data = "";

        InputStream iStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.connect();
            iStream = urlConnection.getInputStream();

            // readLine strips line breaks and they are not put back, so the body comes back as one
            // line; JSON still parses, but line structure is lost.
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
            // Java's precise rethrow lets this Exception-typed catch rethrow under a method that
            // declares only IOException, because the try block throws no other checked type; the
            // finally block closes the stream and disconnects either way.
            throw e;
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Rounds to a whole number, decided by the default locale's country code rather than its
     * language. For US, 10.0 becomes 6.21371, then "6", then 6.0; elsewhere 12.6 becomes 13.0.
     */
    public static Double formatDistance(Double distance) {

        String defaultLocale = Locale.getDefault().getCountry();

        if (defaultLocale.equals("US")) {

            double result = distance * 0.621371; //Convert distance to miles

            return Double.valueOf(String.format("%.0f", result));

        } else {
            return Double.valueOf(String.format("%.0f", distance));
        }
    }

    /**
     * Vehicle and type compare case-insensitively; anything unmatched, including a null vehicle or
     * type, gets DefaultStrategy. A car with type "entrega" is a delivery, any other type a plain car.
     */
    public static CategoryType getServiceHandler(Context ctx, RideService rs) {

        // Checks run in order and the first match wins; "moto" and "nda" also need their type to
        // match, otherwise they fall through to DefaultStrategy. Each call builds a new strategy
        // bound to ctx.
        if (rs.getVehicle() != null) {
            if (rs.getVehicle().equalsIgnoreCase("carro")) {
                if (rs.getType() != null && rs.getType().equalsIgnoreCase("entrega")) {
                    return new DeliveryCarStrategy(ctx);
                } else {
                    return new CarStrategy(ctx);
                }
            } else if (rs.getVehicle().equalsIgnoreCase("moto") && "transporte".equalsIgnoreCase(rs.getType())) {
                return new MotoTransportStrategy(ctx);
            } else if (rs.getVehicle().equalsIgnoreCase("bicicleta")) {
                return new BicycleStrategy(ctx);
            } else if (rs.getVehicle().equalsIgnoreCase("nda") && "prestador-de-servico".equalsIgnoreCase(rs.getType())) {
                return new ServiceProviderStrategy(ctx);
            }
        }

        return new DefaultStrategy(ctx);
    }

    public static int applyAlpha(int color, float alpha) {
        // Scales the existing alpha rather than replacing it: a colour at alpha 255 with factor
        // 0.5 gets round(127.5) = 128, and one already at 128 gets 64. The factor is meant to be
        // in 0..1.
        return Color.argb(Math.round(Color.alpha(color) * alpha),
                Color.red(color),
                Color.green(color),
                Color.blue(color));
    }

    /**
     * Returns the SHA-1 fingerprint of the app's signing certificate as uppercase colon-separated
     * hex, such as "0A:F0:...". Each lookup or parse exception is printed, and the next step then
     * runs on a null value.
     */
    public static String getSignatureSha1(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used; the digest is taken over the DER encoding of the
        // certificate after it is re-parsed as X.509.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = bytesToHexColons(publicKey);

        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return hexString;
    }

    /**
     * Each byte becomes two uppercase hex digits joined by ':'. Integer.toHexString sign-extends
     * negative bytes, so -16 gives "fffffff0" and only "f0" is kept; 10 gives "a", which is padded
     * to "0a". So {10, -16} yields "0A:F0".
     */
    private static String bytesToHexColons(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i]);

            int length = hex.length();

            if (length == 1) {
                hex = "0" + hex;
            }

            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }

            sb.append(hex.toUpperCase());

            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }

        return sb.toString();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This only says the active network reports itself connected, not that the internet is
        // actually reachable through it.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean isValidLocation(LatLng loc) {
        // A 0.0 in either coordinate counts as unset, so points on the equator or the prime
        // meridian are rejected too, not just (0, 0).
        if (loc.latitude != 0.0 && loc.longitude != 0.0) {
            return true;
        }
        return false;
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so showAlertDialog passes it as a
     * method reference.
     */
    private static void dismissDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    public static void logout(final Context ctx) {

        // Logout runs in the background, and the lambda runs later with its result, so navigation
        // only happens from that callback.
        ParseUser.logOutInBackground(e -> {
            redirectToLogin(ctx, e);
        });
    }

    private static void redirectToLogin(Context ctx, ParseException e) {
        // Navigation happens only when logout succeeded; on a ParseException the user stays on the
        // current screen with no message.
        if (e == null) {
            Intent intent = new Intent(ctx, LoginActivity.class);
            // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP closes any
            // activities above an existing LoginActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    /**
     * "tipo" must hold a map with "tipo" and "veiculo" keys, otherwise this throws. The map icon
     * stays unset when absent or empty.
     */
    public static RideService toServiceItem(ParseObject po) {

        RideService sItem = new RideService();
        sItem.setObjectId(po.getObjectId());

        HashMap hmType = (HashMap) po.get("tipo");

        // The name is copied as stored, so a record without "nome" gives a RideService with a null
        // name.
        sItem.setName(po.getString("nome"));
        sItem.setType((String) hmType.get("tipo"));
        sItem.setVehicle((String) hmType.get("veiculo"));

        if (po.containsKey("mapIcon") && !"".equals(po.getString("mapIcon"))) {
            sItem.setMapIcon(po.getString("mapIcon"));
        }

        return sItem;
    }

    public static Bitmap decodeBase64Icon(String mapIconBase64) {

        // DEFAULT accepts line breaks in the input. Malformed Base64 throws
        // IllegalArgumentException, while bytes that are not an image make decodeByteArray return
        // null.
        byte[] decodedString = Base64.decode(mapIconBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static String randomAlphanumeric(int count) {
        // Each of count characters is drawn uniformly from these 62 digits and ASCII letters;
        // count 0 returns "", and a negative count makes the StringBuilder constructor throw
        // NegativeArraySizeException.
        String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder builder = new StringBuilder(count);
        Random rnd = new Random();

        for (int i = 0; i < count; i++) {
            builder.append(AB.charAt(rnd.nextInt(AB.length())));
        }

        return builder.toString();
    }
}
