/*
 * Reads a token and its status from the first row of the content provider at uri and returns an
 * SFRToken whose isValid is true only when the status equals valid in any letter case. A null
 * cursor, an empty cursor, a missing column or any Exception raised in the try block yields null,
 * and use closes the cursor on every path.
 */
package app.auth

import android.content.Context
import android.net.Uri
import android.util.Log
import logging.Logger2

class SfrTokenQuery(val context: Context, val uri: Uri) {
    fun query(): SFRToken? {
        try {
            context.getContentResolver().query(uri, null, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val tokenIndex = cursor.getColumnIndex("user_token")
                    val statusIndex = cursor.getColumnIndex("user_token_status")

                    if (tokenIndex != -1 && statusIndex != -1) {
                        val token = if (cursor.isNull(tokenIndex)) null else cursor.getString(tokenIndex)
                        val status = if (cursor.isNull(statusIndex)) null else cursor.getString(statusIndex)
                        // A null status, as from a null column value, counts as invalid.
                        val isValid = status?.lowercase()?.equals("valid") ?: false

                        Logger2.debug("SFRProvider", "Token récupéré avec succès (isValid: $isValid)")
                        return SFRToken(token, isValid)
                    } else {
                        Log.w("SFRProvider", "Colonnes manquantes dans le curseur SFR", null)
                    }
                } else {
                    Log.w("SFRProvider", "Curseur vide reçu du ContentProvider SFR", null)
                }
            } ?: return null
        } catch (e: Exception) {
            Log.e("SFRProvider", "Erreur lors de la requête au ContentProvider SFR", e)
        }
        return null
    }
}
