package app.ui;

import android.os.AsyncTask;

import callbacks.QrCodeCallback;
import app.common.AppSession;

/**
 * As an AsyncTask, it generates the QR code in doInBackground, stores it in
 * AppSession.qrCodeImage, and
 * calls the callback in onPostExecute.
 */
public final class QrCodeGenerationTask extends AsyncTask
{
    protected QrCodeCallback generateQrCode(QrTaskContainer... params)
    {
        // Only params[0] is used. The code comes from the first entry of the user's QR code data.
        AppSession.qrCodeImage = params[0].getCodeGenerator().generate(params[0].getUser().getUserQRCodeData().getData().get(0).getQrCode(),
                null, params[0].getContext());

        return params[0].getCallback();
    }

    protected void onQrCodeReady(QrCodeCallback result)
    {
        result.onComplete();
    }

    @Override
    public Object doInBackground(Object[] args)
    {
        return generateQrCode((QrTaskContainer[])args);
    }

    @Override
    public void onPostExecute(Object result)
    {
        onQrCodeReady((QrCodeCallback)result);
    }
}
