/*
 * Starts a theme download after checking that outlines exist for colorId. When they are missing it
 * syncs them once and checks again, and if they are still missing it shows an error instead of
 * downloading.
 */
package com.mycompany.beautifulmood;

public class ThemeDownloader {
    AppNavigator host;
    public ThemeDownloader(AppNavigator host) {
        this.host = host;
    }
    public void downloadTheme(String themeId, String uniqueId, int colorId, int labelIcon, b.b.x.o onError, b.b.x.i onSuccess, b.b.w.y parent) {
        b.b.l.g.L0("Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:68.0) Gecko/20100101 Firefox/68.0");
        b.b.l.g req = new b.b.l.g();
        req.X0(10000);
        req.T0((byte) 100);
        req.Y0(themeId);
        DataLoader dlg = new DataLoader(host);
        b.b.w.f downloadCancel = host.createItem("Cancel");
        // Cancel calls v0 on the request, closes dlg, passes uniqueId to b.b.l.x.g().c, and
        // returns to parent when one is given.
        downloadCancel.J6(evt -> {
            req.v0();
            dlg.close();
            b.b.l.x.g().c(uniqueId);
            if (parent != null) {
                host.navigateWithFlags(parent, true, false, false, "");
            }
        });
        dlg.addButton(downloadCancel);
        if (BujoFormController.countInnerOutlines(colorId) <= 0) {
            (new BujoSyncService()).syncOutlines(labelIcon, colorId);
        }
        // This second check sees the result of the sync above; on failure the parent, if any, is
        // shown again with the error message.
        if (BujoFormController.countInnerOutlines(colorId) <= 0) {
            if(parent != null) {
                host.navigateWithFlags(parent,true, false, false, "");
                DialogHelper.showMessageDialog(host, host.translatePhrase("Error downloading theme.")
                        , parent);
            } else {
                DialogHelper.showAlert(host, host.translatePhrase("Error downloading theme."));
            }
            return;       
        }
        // The request runs through host.worker with uniqueId and both callbacks only after the
        // outline checks pass.
        host.worker.j(() -> req.G(uniqueId, onError, onSuccess, false));
    }
}
