/*
 * Holds a QR code generator, a user, a context and a completion callback, which
 * QrCodeGenerationTask reads through the getters. equals, hashCode and toString are all based on
 * those four fields.
 */
package app.ui;

import android.content.Context;

import callbacks.QrCodeCallback;
import app.qr.QrCodeGenerator;

import kotlin.jvm.internal.Intrinsics;
import nl.beltelor.spaarkoning.entities.User;

public final class QrTaskContainer
{
    private final QrCodeGenerator codeGenerator;
    private final User user;
    private final Context context;
    private final QrCodeCallback callback;

    public final QrCodeCallback getCallback()
    {
        return callback;
    }

    /**
     * Stores the four references as given, without null checks.
     */
    public QrTaskContainer(QrCodeGenerator codeGen, User user, Context context, QrCodeCallback callback)
    {
        codeGenerator = codeGen;
        this.user = user;
        this.context = context;
        this.callback = callback;
    }

    public final QrCodeGenerator getCodeGenerator()
    {
        return codeGenerator;
    }

    public final Context getContext()
    {
        return context;
    }

    public final User getUser()
    {
        return user;
    }

    @Override
    public boolean equals(Object other)
    {
        // The same instance is equal with no further checks. Otherwise the other object must be a
        // QrTaskContainer, and each of the four fields is compared with Intrinsics.areEqual.
        if (this != other)
        {
            if (!(other instanceof QrTaskContainer))
                return false;

            QrTaskContainer o = (QrTaskContainer)other;
            if (!Intrinsics.areEqual(codeGenerator, o.codeGenerator))
                return false;
            if (!Intrinsics.areEqual(user, o.user))
                return false;
            if (!Intrinsics.areEqual(context, o.context))
                return false;

            if (!Intrinsics.areEqual(callback, o.callback))
                return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Combines the four hashes in field order with multiplier 31, over the same fields that
        // equals compares. Each field must be non-null here, because hashCode is called on each
        // one directly.
        return ((codeGenerator.hashCode() * 31 + user.hashCode()) * 31 + context.hashCode()) * 31 + callback
                .hashCode();
    }

    @Override
    public String toString()
    {
        QrCodeGenerator codeGen = codeGenerator;
        User user = this.user;
        Context context = this.context;
        QrCodeCallback callback = this.callback;

        // Builds the text by string concatenation, so any null field appears as "null".
        return "QrAsyncTaskContainer(codeGen=" + codeGen + ", user=" + user + ", context=" + context + ", callback="
                + callback + ")";
    }
}
