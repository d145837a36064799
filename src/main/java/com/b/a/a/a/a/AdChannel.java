/*
 * Lists the ad networks a channel can name, each with a lowercase string, and parses configuration
 * strings back into constants. Manager() turns a parsed channel into the shared network object
 * that shows its ads.
 */
package com.b.a.a.a.a;

import com.b.a.a.a.a.a.AdmobManager;
import com.b.a.a.a.a.b.FacebookManager;
import com.b.a.a.a.a.c.MintegralManager;
import com.b.a.a.a.a.d.SprinkleManager;
import com.b.a.a.a.a.e.UnityManager;
import com.b.a.a.a.a.f.VungleManager;

import java.util.Locale;

public enum AdChannel {

    /**
     * Sentinel meaning no channel: ParseType returns it on failure, and the scheduler returns it
     * for a missing or empty queue.
     */
    Null(""),

    vungle("vungle"),

    unity("unity"),

    sprinkle("sprinkle"),

    facebook("facebook"),

    admob("admob"),

    adcolony("adcolony"),

    mintegral("mintegral"),

    mopub("mopub");

    /**
     * Stores the string GetName returns. For every constant except Null this string equals the
     * constant's own name, so GetName output parses back to the same constant.
     */
    AdChannel(String name) { this._name = name;   }

    private String _name ="";

    public AdNetworkHolder Manager() {


        AdNetworkHolder mgr;
        {
            // Returns the network's shared instance. adcolony, mopub and Null all reach the
            // default branch and get the mopub manager, so every constant yields some manager.
            switch (this) {
                case facebook: {
                    mgr = FacebookManager.getInstance();
                }
                break;
                case admob: {
                    mgr = AdmobManager.getInstance();
                }
                break;
                case vungle: {
                    mgr = VungleManager.getInstance();
                }
                break;
                case unity: {
                    mgr = UnityManager.getInstance();
                }
                break;
                case sprinkle: {
                    mgr = SprinkleManager.getInstance();
                }
                break;
                case mintegral: {
                    mgr = MintegralManager.getInstance();
                }
                break;


                case mopub:

                default: {
                    mgr = MopubManager.getInstance();
                }
                break;
            }
        }

        return mgr;

    }

    public String GetName() {
        return this._name;
    }

    /**
     * Lowercases without locale rules and matches a constant name; unknown or null input yields
     * Null after printing the stack trace.
     */
    static public AdChannel ParseType(String name) {
        AdChannel result = AdChannel.Null;
        try {
            // For example "Facebook" becomes "facebook" and resolves to facebook, while "Null"
            // becomes "null", matches no constant and also ends in Null.
            result = AdChannel.valueOf(name.toLowerCase(Locale.ROOT));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    public void OnlineChannelTypeSkip(){
        int count = 20;
        System.out.println(count);
    }
    public void  OnlineChannelTypeSuccess(){
        System.out.println("Bonjour tout le monde");
        int opts = 20;
        for (int op=0;op < opts;op++){
            System.out.print("aaaa");
        }
        System.out.println();
    }


}
