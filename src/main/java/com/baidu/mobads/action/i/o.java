/*
 * Collects device, app and network details and caches most of them in static fields after the
 * first read, so later calls return the same value without asking the system again. Several
 * methods read the shared Context through d.t().e() and check flags on d.t() before reading the
 * network stack or app markets. The IP and referrer lookups pass a fresh value to l.b under a
 * fixed key. When the flag is off (IP) or the market value fails the check (referrer), they return
 * l.c under that same key instead. Nothing here clears the caches, so a failure that stores "" or
 * 0 is not retried.
 */
package com.baidu.mobads.action.i;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class o {
   private static String c;
   private static String d_3;
   /**
    * -1 marks versionCode as not yet read; d(Context) stores 0 on failure, so a failed lookup is
    * not repeated.
    */
   private static int h = -1;
   private static String g_2;
   private static String e;
   private static String f;

   static {
      // Operator codes mapped to carrier ids; the map is built but not kept
      new HashMap<String, Integer>() {
         {
            this.put("46000", Integer.valueOf(1));
            this.put("46002", Integer.valueOf(1));
            this.put("46007", Integer.valueOf(1));
            this.put("46008", Integer.valueOf(1));
            this.put("46001", Integer.valueOf(2));
            this.put("46006", Integer.valueOf(2));
            this.put("46009", Integer.valueOf(2));
            this.put("46003", Integer.valueOf(3));
            this.put("46005", Integer.valueOf(3));
            this.put("46011", Integer.valueOf(3));
         }
      };
   }

   private static String a;
   private static String b_3;

   /**
    * Returns the first-launch time in epoch seconds. When l.c(ctx) gives zero or less, the current
    * time in whole seconds (e.g. 5123 ms becomes 5) is passed to l.c(ctx, value) and returned.
    */
   public static long a(Context ctx) {
      long thisFirstLaunchTime = l.c(ctx);
      if(thisFirstLaunchTime <= 0L) {
         thisFirstLaunchTime = System.currentTimeMillis() / 1000L;
         l.c(ctx, thisFirstLaunchTime);
      }

      return thisFirstLaunchTime;
   }

   /**
    * Returns the active network, or null if d.t().l() is false, ACCESS_NETWORK_STATE is not
    * granted (0 is PERMISSION_GRANTED) or any Throwable occurs; callers must handle null.
    */
   private static NetworkInfo a() {
      NetworkInfo networkInfo = null;
      try {
         if(com.baidu.mobads.action.d.t().l()) {
            Context context = com.baidu.mobads.action.d.t().e();
            if(context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
               ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
               networkInfo = cm.getActiveNetworkInfo();
            }
         }
      } catch (Throwable ignored) {
         ;
      }

      return networkInfo;
   }

   /**
    * Returns the first address of the requested family across all interfaces, skipping loopback
    * and link-local ones, and hands it to l.b under local_ipv4_key or local_ipv6_key before
    * returning. When d.t().n is false no interface is read and l.c's value for that key is
    * returned. If nothing matches, or an exception is logged through g.a, the result is null.
    */
   public static String a(boolean useIPv4) {
      String result = null;
      String ipv4Key = "local_ipv4_key";
      String ipv6Key = "local_ipv6_key";

      try {
         if(com.baidu.mobads.action.d.t().n) {
            List interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Iterator interfaceIterator = interfaces.iterator();

            while(interfaceIterator.hasNext()) {
               NetworkInterface intf = (NetworkInterface)interfaceIterator.next();
               List addrs = Collections.list(intf.getInetAddresses());
               Iterator addressIterator = addrs.iterator();

               while(addressIterator.hasNext()) {
                  InetAddress addr = (InetAddress)addressIterator.next();
                  if(!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                     String hostAddress = null;
                     if(useIPv4) {
                        if(addr instanceof Inet4Address) {
                           hostAddress = addr.getHostAddress();
                        }
                     } else if(addr instanceof Inet6Address) {
                        hostAddress = addr.getHostAddress();
                        int delim;
                        // An IPv6 host string can carry a suffix starting at the character with
                        // code 37; everything from there on is dropped so only the address part is
                        // kept.
                        if((delim = hostAddress.indexOf(37)) >= 0) {
                           hostAddress = hostAddress.substring(0, delim);
                        }

                        // Locale.US keeps the hex letters from being mapped by the device locale,
                        // e.g. 2001:db8::a becomes 2001:DB8::A.
                        hostAddress = hostAddress.toUpperCase(Locale.US);
                     }

                     if(hostAddress != null) {
                        String key = useIPv4?ipv4Key:ipv6Key;
                        l.b(com.baidu.mobads.action.d.t().e(), key, hostAddress);
                        return hostAddress;
                     }
                  }
               }
            }
         } else {
            String key = useIPv4?ipv4Key:ipv6Key;
            result = l.c(com.baidu.mobads.action.d.t().e(), key);
         }
      } catch (Exception e) {
         g.a("get IP address error: " + e.getMessage());
      }

      return result;
   }

   /**
    * Matches source=baidu in plain form and in its once and twice URL-encoded forms (= as %3D, and
    * %3D encoded again as %253D). Example: "utm%3Dx%26source%3Dbaidu" returns true; null returns
    * false.
    */
   public static boolean a(String source) {
      return source == null?false:(source.contains("source=baidu")?true:(source.contains("source%3Dbaidu")?true:source.contains("source%253Dbaidu")));
   }

   /**
    * Classifies the active network as a code: 0 when none is available, 100 for type 1
    * (TYPE_WIFI), 101 for type 9 (TYPE_ETHERNET), 2, 3 or 4 for type 0 (TYPE_MOBILE) by subtype,
    * and 1 for any other type.
    */
   public static int b() {
      NetworkInfo networkInfo = a();
      // 1 stays when the type is not handled or a mobile subtype matches no case and no known
      // name.
      int networkType = 1;
      if(networkInfo != null && networkInfo.isAvailable()) {
         if(networkInfo.getType() == 1) {
            networkType = 100;
         } else if(networkInfo.getType() == 0) {
            // Subtypes are TelephonyManager NETWORK_TYPE values; e.g. subtype 13 gives 4, subtype
            // 3 gives 3 and subtype 1 gives 2.
            switch(networkInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
               networkType = 2;
               break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
               networkType = 3;
               break;
            case 13:
            case 18:
               networkType = 4;
               break;
            default:
               // Unlisted subtypes fall back to the subtype name: WCDMA, TD-SCDMA or CDMA2000 in
               // any case give 3; any other name keeps 1.
               String subtypeName = networkInfo.getSubtypeName();
               if(!subtypeName.equalsIgnoreCase("TD-SCDMA") && !subtypeName.equalsIgnoreCase("WCDMA") && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                  ;
               } else {
                  networkType = 3;
               }
            }
         } else if(networkInfo.getType() == 9) {
            networkType = 101;
         }
      } else {
         networkType = 0;
      }

      return networkType;
   }

   /**
    * Loads the application label once into f; any failure stores "" and that empty label is
    * returned from then on.
    */
   public static String b(Context appContext) {
      if(f == null) {
         try {
            PackageManager packageManager = appContext.getApplicationContext().getPackageManager();
            f = (String)packageManager.getApplicationLabel(packageManager.getApplicationInfo(appContext.getPackageName(), 0));
         } catch (Throwable t) {
            f = "";
         }
      }

      return f;
   }

   /**
    * Build.VERSION.RELEASE is a static constant for the process, so reading it once is enough.
    */
   public static String c() {
      if(d_3 == null) {
         d_3 = Build.VERSION.RELEASE;
      }

      return d_3;
   }

   /**
    * Unlike the other getters, a failed lookup leaves g_2 null, so the next call tries again and
    * this method can return null.
    */
   public static String c(Context context) {
      if(g_2 == null) {
         try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            g_2 = packageInfo.versionName;
         } catch (Throwable ignored) {
            ;
         }
      }

      return g_2;
   }

   public static int d(Context context) {
      if(h == -1) {
         try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            h = packageInfo.versionCode;
         } catch (Throwable t) {
            h = 0;
         }
      }

      return h;
   }

   /**
    * Uses the package name of the Context from d.t().e(); a failure is logged through g.a and
    * cached as "".
    */
   public static String d() {
      if(e == null) {
         try {
            e = com.baidu.mobads.action.d.t().e().getPackageName();
         } catch (Throwable t) {
            g.a("Get package name encountered exception: " + t.getMessage());
            e = "";
         }
      }

      return e;
   }

   public static String e() {
      if(c == null) {
         c = Build.MODEL;
      }

      return c;
   }

   /**
    * Caches whatever b.a returns; a null result is not cached, so b.a is called again on the next
    * call.
    */
   public static String e(Context context) {
      if(a == null) {
         a = b.a(context);
      }

      return a;
   }

   /**
    * Resolves the market referrer once. Only when d.t().k() is true is g(context) consulted. A
    * value that passes a(String) is handed to l.b under local_market_referrer_key and returned;
    * otherwise l.c's value for that key is used. If the flag is false, l.c yields null or an
    * exception occurs, the result is "", and that empty value is kept for all later calls.
    */
   public static String f(Context context) {
      if(b_3 == null) {
         try {
            if(com.baidu.mobads.action.d.t().k()) {
               b_3 = g(context);
               if(a(b_3)) {
                  l.b(context, "local_market_referrer_key", b_3);
               } else {
                  b_3 = l.c(context, "local_market_referrer_key");
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
            b_3 = "";
         }

         if(b_3 == null) {
            b_3 = "";
         }
      }

      return b_3;
   }

   // Reads the referrer from the Xiaomi or Huawei app market provider
   private static String g(Context context) {
      // Starts as "" so a null context, another manufacturer or a failed query all return an empty
      // string.
      String referrer = "";
      if(context != null) {
         Cursor cursor = null;

         try {
            if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
               // Only the first row is read, taking column index 2.
               cursor = context.getContentResolver().query(Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider/referrer"), (String[])null, (String)null, (String[])null, (String)null);
               if(cursor != null) {
                  cursor.moveToFirst();
                  referrer = cursor.getString(2);
               }
            } else if(Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
               // The Huawei query passes this app's package name as the selection argument and
               // reads column index 5 of the first row.
               cursor = context.getContentResolver().query(Uri.parse("content://com.huawei.appmarket.commondata/item/5"), (String[])null, (String)null, new String[]{context.getPackageName()}, (String)null);
               if(cursor != null) {
                  cursor.moveToFirst();
                  referrer = cursor.getString(5);
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         } finally {
            // The cursor is closed on every path, including after an exception from the query or
            // the column read.
            if(cursor != null) {
               cursor.close();
            }

         }

         // A null referrer is turned into "" so callers never get null from this method.
         if(referrer == null) {
            referrer = "";
         }
      }

      return referrer;
   }

   /**
    * Calls a(context) only for its side effect, discarding the returned time.
    */
   public static void h(Context context) {
      a(context);
   }

}
