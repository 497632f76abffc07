/*
 * Uses the barcode library's capture screen unchanged; SendXLDActivity sets it as the scanner for
 * its scan integrator.
 */
package com.seldavo.android.activities.transfer;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRCodeActivity extends CaptureActivity {

}
