package app.catalog.loaders;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.minidns.dnsname.DnsName;

import app.analytics3.ErrorLogConsumer;
import app.core.NetworkUtils;
import app.delivery.DeliveryUrlProvider;

public final class HostResolver implements DeliveryUrlProvider {
    public static final byte[] aesIv = "6izyL2rjgfWqaO9f".getBytes();
    public static final byte[] aesKey = "uiS<qJ6\\LrK&bW@N".getBytes();
    public static final Pattern ipPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
    public String host;
    public volatile boolean needsResolve = true;
    public volatile boolean running = false;

    @SuppressLint("CheckResult")
    public HostResolver() {
        this.host = "primary.service.example";
        jt.b_2 cleanup = new rt.g_2(new CleanupTask(this)).i(fu.a_2.c);
        cleanup.a(new qt.f_2(new CacheDirTask(), new ErrorLogger()));
    }

    // Decrypts a Base64 AES value taken from a TXT record; null when it cannot be decrypted.
    public static String decrypt(String str) {
        try {
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(aesIv, 0, 16);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), ivSpec);
            return new String(cipher.doFinal(data));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            xz.a_2.a_3 logger = xz.a_2.a;
            logger.n("PRHostResolver");
            logger.d(e);
            return null;
        }
    }

    // True when the default host and the lookup name resolve to different addresses.
    public static boolean hasDistinctHosts() {
        try {
            return true ^ InetAddress.getByName("primary.service.example").equals(InetAddress.getByName("lookup.service.example"));
        } catch (UnknownHostException e) {
            xz.a_2.a_3 logger = xz.a_2.a;
            logger.n("PRHostResolver");
            logger.d(e);
            return false;
        }
    }

    public final boolean resolveHost() {
        if (!this.running) {
            if (this.needsResolve) {
                this.running = true;
                boolean resolved = false;
                // Returned when an exception ends the lookup: false before the records are read,
                // the current result while they are read, true while a decrypted host is checked.
                boolean resultOnError = false;
                try {
                    nz.a_2 resolver = nz.a_2.b;
                    DnsName name = DnsName.from("lookup.service.example");
                    pz.u_2.c_2 type = pz.u_2.c_2.getType(pz.y_2.class);
                    nz.c_2 result = resolver.a(new iz.b_2(name, type));
                    if (result.b != iz.a_2.c_2.NO_ERROR) {
                        xz.a_2.a_3 logger = xz.a_2.a;
                        logger.n("PRHostResolver");
                        logger.j("Resolve unsuccessful: " + result.b);
                        return false;
                    }
                    jt.b_2 discovery = new rt.g_2(new DiscoveryTask(0, this)).i(fu.a_2.c);
                    discovery.a(new qt.f_2(new CacheDirTask(), new ErrorLogConsumer()));
                    List arrayList = new ArrayList(result.a());
                    Collections.sort(arrayList, new TextComparator());
                    Iterator it2 = arrayList.iterator();
                    String str2 = null;
                    while (it2.hasNext()) {
                        resultOnError = resolved;
                        String text = ((pz.y_2) it2.next()).getText();
                        if (!text.startsWith("XA=")) {
                            continue;
                        }
                        String str = decrypt(text.substring(3));
                        if (str == null || TextUtils.isEmpty(str)) {
                            continue;
                        }
                        resultOnError = true;
                        if (str.startsWith("http")) {
                            String host = new URL(str).getHost();
                            if (!ipPattern.matcher(host).matches()) {
                                str2 = host;
                            }
                            if (!str.equalsIgnoreCase(this.host)) {
                                boolean reachable = true;
                                try {
                                    InetAddress.getByName(host);
                                } catch (IOException e) {
                                    xz.a_2.a_3 logger = xz.a_2.a;
                                    logger.n("PRHostResolver");
                                    logger.d(e);
                                    reachable = false;
                                }
                                if (reachable) {
                                    HttpURLConnection openConnection = (HttpURLConnection) new URL(str).openConnection();
                                    openConnection.setConnectTimeout(10000);
                                    openConnection.setReadTimeout(5000);
                                    if (!TextUtils.isEmpty(str2)) {
                                        openConnection.setRequestProperty("HOST", str2);
                                    }
                                    if (openConnection.getResponseCode() == 204) {
                                        Map<String, List<String>> headerFields = openConnection.getHeaderFields();
                                        if (headerFields.containsKey("X-Proxy-Host")) {
                                            this.host = headerFields.get("X-Proxy-Host").get(0);
                                            NetworkUtils.instance.setProxyHost(NetworkUtils.getProxyHost());
                                        }
                                        return true;
                                    }
                                }
                            }
                        } else {
                            this.host = str;
                        }
                        resolved = true;
                    }
                    return resolved;
                } catch (Throwable th) {
                    xz.a_2.a_3 logger = xz.a_2.a;
                    logger.n("PRHostResolver");
                    logger.d(th);
                    return resultOnError;
                } finally {
                    this.needsResolve = false;
                    this.running = false;
                    synchronized (this) {
                        notifyAll();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final String buildDeliveryUrl(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://");
        stringBuilder.append(this.host);
        stringBuilder.append("/");
        stringBuilder.append(str);
        stringBuilder.append("/DeliveryQueue.ashx");
        return stringBuilder.toString();
    }

    @Override
    public final boolean isAvailable() {
        return hasDistinctHosts() && resolveHost();
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }
}
