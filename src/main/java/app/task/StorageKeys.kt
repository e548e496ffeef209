/*
 * Holds twenty-nine named values, key01 through key29, each the result of one call to
 * A923Arrr5rr_2.A121zAzz9zz, for other code to read through StorageKeys.
 */
package app.task

import ValviRel.A923Arrr5rr_2

/**
 * Kotlin initializes an object's properties once, on first access, so every key is computed then
 * and stays fixed for the rest of the process.
 */
object StorageKeys {
    // 各种key
    val key01 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key02 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key03 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key04 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key05 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key06 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key07 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key08 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key09 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key10 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key11 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key12 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key13 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key14 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key15 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key16 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key17 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key18 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key19 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key20 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key21 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key22 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key23 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key24 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key25 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key26 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key27 = A923Arrr5rr_2.A121zAzz9zz("", "")
    val key28 = A923Arrr5rr_2.A121zAzz9zz("", "")
    /**
     * No key declares a type, so each one's type is whatever A923Arrr5rr_2.A121zAzz9zz returns.
     */
    val key29 = A923Arrr5rr_2.A121zAzz9zz("", "")
}
