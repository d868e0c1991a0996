/*
 * Static helpers for promotional content. buildHandleFooter assembles a footer from the words of a
 * given message, followed by a styled item carrying a fixed handle text and a closing period.
 * showPremiumAnnouncement builds a translated subscription message and shows it as a dialog over
 * the given page. The two package-level handlers ignore their event: one passes a fixed profile
 * address to b.b.w.t.Y().y, and the other pops the top dialog through DialogHelper.
 */
package com.mycompany.beautifulmood;

import java.util.Iterator;

public class PromoHelper {
    public static b.b.w.q buildHandleFooter(AppNavigator f, String footerMsg)
    {
        b.b.w.q cont = new b.b.w.q(new b.b.w.i1.c_2(4));

        // Each piece returned by TextUtil.splitBySpace becomes its own panel with a trailing space
        // appended, so consecutive word panels stay visually separated.
        Iterator footerMsgWords = TextUtil.splitBySpace(footerMsg).iterator();

        while (footerMsgWords.hasNext())
        {
            b.b.w.g0 l = f.createPanel((String) footerMsgWords.next() + " ", Fonts.noteFont(f.scale));
            cont.a6(l);
        }
        
        b.b.w.f instagramHandle = f.createItemWithStyle("@brightdiaryhq", Fonts.linkFont(f.scale));
        cont.a6(instagramHandle);

        b.b.w.g0 period = f.createPanel(".", Fonts.noteFont(f.scale));
        cont.a6(period);

        instagramHandle.J6(InstagramClicks.create());
        
        b.b.w.k1.g gl = cont.K0();
        gl.h1(0,f.spacing*3,0,0);
        
        return cont;
    }

    static void openInstagramPage(b.b.w.f1.a_2 evt)
    {
        b.b.w.t.Y().y("https://www.instagram.com/brightdiaryhq/");
    }

    static void dismissAnnouncement(b.b.w.f1.a_2 evt)
    {
        DialogHelper.popDialog();
    }
    
    public static void showPremiumAnnouncement(AppNavigator f, b.b.w.y page)
    {
        // Each paragraph goes to translatePhrase as one complete fixed block, and the newlines are
        // added outside the call, so the translated text never contains them.
        String description = "\n" + f.translatePhrase("Beautiful Mood Premium Subscriptions are kicking off!" +
                " None of your existing data will be changed and you'll get to keep the themes you've already picked. Going forward, " +
                "to access premium themes and other perks, such as the newly added automatic backups and pin lock, you'll need to subscribe.");
        
        description += "\n\n" + f.translatePhrase("To thank you all for trying out Beautiful Mood, we're having a one time only, " +
                "introductory sale on yearly subscriptions. This sale won't last long, so don't miss out on a great deal!");
        
        
        b.b.f.j lblMessage = f.createLabelLayout(description + "\n", Fonts.noteFont(f.scale), 
        0, f.gap);
        lblMessage.d8().h0(4);
        
        b.b.w.q cont = new b.b.w.q(b.b.w.i1.b_2.s());
        cont.U7(true);
        cont.a6(lblMessage);
        
        b.b.w.f okCmd = f.createItemBase(f.translatePhrase("Ok, Awesome!"));
        okCmd.J6(PromoClicks.create());
                
        
        // The dialog receives the translated title, the message container and okCmd, with null and
        // true passed straight through to createNamedDialogFull; showPanel then places the result
        // over page.
        DialogHelper.showPanel(DialogHelper.createNamedDialogFull(f,f.translatePhrase("What's New In Beautiful Mood?") , cont,okCmd,
                null, true), page);
    }
}
