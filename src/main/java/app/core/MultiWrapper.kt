/*
 * Bundles many unrelated helpers into one class, each built by its own constructor. A constructor
 * sets `kind` and puts role-specific objects into the untyped `primary` and `secondary` slots. The
 * methods for each role cast those slots back, so each method must be called on an instance from
 * the matching constructor, or the cast fails. The roles include a MediaCodec adapter, a file
 * paired with a ".bak" backup, a per-holder item-info store, a per-key lock map with a small reuse
 * pool, and a lock-guarded request map. Also included are WorkDatabase preference access, a lazily
 * cached per-class factory, and many type-system queries that forward to Ah.h_2 and pass `this`
 * where a context is needed.
 */
package app.core

import Ah.x_2
import Ci.T_2
import M9.B
import Qh.t0_2
import android.content.Context
import android.content.SharedPreferences
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseIntArray
import android.view.Choreographer
import android.view.Surface
import android.widget.EditText
import androidx.compose.ui.node.LayoutNode
import androidx.recyclerview.widget.x0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import bi.k0_2
import com.google.ads.interactivemedia.v3.impl.data.zzbv
import com.google.ads.interactivemedia.v3.impl.data.zzci
import com.google.ads.interactivemedia.v3.impl.data.zzcj
import com.google.ads.interactivemedia.v3.impl.data.zzck
import com.google.ads.interactivemedia.v3.internal.zzmb
import com.google.ads.interactivemedia.v3.internal.zzmc
import com.google.ads.interactivemedia.v3.internal.zzmh
import com.google.ads.interactivemedia.v3.internal.zzoj
import com.google.android.gms.common.api.ApiException
import f0.X_2
import app.ui.screen.e0_2
import hg.A_2
import app.core.b_2
import app.core.d_2
import app.core.j
import app.core.l_2
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.SoftReference
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.EnumMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import app.operation.v_2
import q0.u_2
import s.D_2
import s.H_2
import s.S_2
import s.s_2
import uf.M_2
import uf.v0_2
import zh.K_2
import zh.N_2
import zh.O_2
import zh.Y_2
import zh.z_2

class MultiWrapper : A2.o_2, Se.c_2<Any?>, Ci.h_2<Any?>, U7.r_2, k0_2,
    com.google.ads.interactivemedia.v3.impl.j, DidomiCallable, Ah.b_2 {

    // Role tag set by the constructor; only toString() reads it.
    @JvmField
    val kind: Int

    /**
     * First role slot; what it holds depends on the constructor. It stays null after the kind 28
     * constructor, the kind 27 branch and `clear()`.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second role slot; it stays null for the kind 9 and kind 27 branches of the Int constructor
     * and after `clear()`.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Takes `secondary` before `primary`, while the four-argument overload below takes them the
     * other way round. Its Boolean is never read and only tells the overloads apart.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, unused: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 20: `primary` becomes a zzmh built from the context, which `H` uses to send requests;
     * `secondary` keeps the settings whose `g()` result makes `H` fail a request up front.
     */
    constructor(context: Context, settings: zzbv) {
        kind = 20
        primary = zzmh(context)
        secondary = settings
    }

    /**
     * Kind 25: `n0` reads the map as a last fallback and the axioms object as its second test.
     */
    constructor(matchingTypeConstructors: HashMap<*, *>?, equalityAxioms: Ah.c_2) {
        kind = 25
        primary = matchingTypeConstructors
        secondary = equalityAxioms
    }

    constructor(internalLogger: wa.c_2) {
        kind = 29
        primary = internalLogger
        secondary = LinkedHashMap<Any?, Any?>()
    }

    /**
     * The options map is accepted but not stored; the service goes to `secondary` and the config
     * to `primary`.
     */
    constructor(service: Qc.q, config: Qc.k_2, options: EnumMap<*, *>?) {
        kind = 11
        secondary = service
        primary = config
    }

    /**
     * Kind 0: `getLongPreference` and `runInTransaction` cast `primary` back to the database, and
     * `runInTransaction` hands its work to the b_2 kept in `secondary`.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        secondary = b_2(database, 1)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Kind 5 pairs an empty SparseIntArray with the shared ze.e_2.d object.
                val defaults = ze.e_2.d
                primary = SparseIntArray()
                secondary = defaults
            }
            8 -> {
                // Kind 8 backs `releaseLock`: the HashMap maps each key to its held lock, and the
                // Y3.k_2 keeps released lock objects for reuse.
                primary = HashMap<Any?, Any?>()
                secondary = Y3.k_2(26)
            }
            9 -> {
                // Kind 9 fills only `primary`, with 16 empty LayoutNode slots; `secondary` stays
                // null.
                primary = h0.e_2(0, arrayOfNulls<LayoutNode>(16))
            }
            14 -> {
                // Choreographer.getInstance() throws on a thread without a Looper, so this branch
                // must run on a Looper thread, where myLooper() then returns that Looper.
                primary = Choreographer.getInstance()
                secondary = Looper.myLooper()
            }
            16 -> {
                // Kind 16: the plain object is the lock that every request-map method synchronizes
                // on, and the LinkedHashMap keeps requests in insertion order.
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            18 -> {
                // Kind 18 backs the holder record methods: the S_2 maps holders to x0_2 records,
                // and the s.r_2 is scanned by `removeItemInfo`.
                primary = S_2<Any?, Any?>(0)
                secondary = s.r_2<Any?>(null)
            }
            21 -> {
                // Kind 21 creates two empty H_2 maps; `verifyNotEmpty` reads only the second.
                primary = H_2<Any?, Any?>()
                secondary = H_2<Any?, Any?>()
            }
            // Kind 27 leaves both slots null.
            27 -> {
            }
            else -> {
                // Any other kind seeds the state with the pair (Int.MIN_VALUE, null); `emitNext`
                // counts up from there, so the first emit stores Int.MIN_VALUE + 1.
                val state = Qh.s_2.c(hg.k_2<Int, Any?>(Int.MIN_VALUE, null))
                primary = state
                secondary = B3.q(state, 0)
            }
        }
    }

    /**
     * Kind 26: `getDefaultCore` calls this callback once per core it creates and caches that core
     * in the AtomicReference.
     */
    constructor(onCoreCreated: hb.b_2) {
        kind = 26
        primary = onCoreCreated
        secondary = AtomicReference<na.a?>(null)
    }

    constructor(vector: r1.e_2) {
        kind = 28
        secondary = vector
    }

    /**
     * Kind 19: `y0` runs this factory on a cache miss, and the bi.q in `secondary` holds one
     * soft-referenced entry per class.
     */
    constructor(factory: Function1<*, *>) {
        kind = 19
        primary = factory
        secondary = bi.q()
    }

    /**
     * Kind 23: the backup path is the base path with ".bak" added, so "/data/state.json" pairs
     * with "/data/state.json.bak".
     */
    constructor(baseFile: File) {
        kind = 23
        primary = baseFile
        secondary = File(baseFile.path + ".bak")
    }

    /**
     * Kind 1 backs the MediaCodec overrides; the loudness controller may be null and is used only
     * on API 35 and above.
     */
    constructor(codec: MediaCodec, loudnessController: Me.e_2?) {
        kind = 1
        primary = codec
        secondary = loudnessController
        // The codec joins the controller's set `b` when the controller has no
        // LoudnessCodecController in `d`, or when addMediaCodec accepts it; `c()` reverses this
        // before releasing the codec.
        if (Build.VERSION.SDK_INT >= 35 && loudnessController != null) {
            val controller = loudnessController.d as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(codec)) {
                r2.a.i((loudnessController.b as HashSet<MediaCodec>).add(codec))
            }
        }
    }

    /**
     * Kind 10 keeps the handler only when a listener is given. A non-null listener with a null
     * handler fails at `!!`. Without a listener, `postOnHandler` posts nothing.
     */
    constructor(handler: Handler?, listener: v_2?) {
        kind = 10
        primary = if (listener != null) handler!! else null
        secondary = listener
    }

    /**
     * Kind 17: `addMethodMock` uses the class name as the prefix of every signature key and writes
     * into the map held by the G3.j.
     */
    constructor(signatures: G3.j, className: String) {
        kind = 17
        secondary = signatures
        primary = className
    }

    /**
     * Kind 15 attaches a Z1.i_2 text watcher and installs the shared editable factory on the
     * field.
     */
    constructor(editText: EditText) {
        kind = 15
        primary = editText
        val watcher = Z1.i_2(editText)
        secondary = watcher
        editText.addTextChangedListener(watcher)
        // The factory is created once per process by double-checked locking: the outer check skips
        // the lock once it exists, and the inner check stops two threads from both creating it.
        if (Z1.a.b == null) {
            val lock = Z1.a.a
            synchronized(lock) {
                if (Z1.a.b == null) {
                    val factory = Z1.a()
                    try {
                        // Passing false loads the nested class without running its static
                        // initializers.
                        Z1.a.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            Z1.a::class.java.classLoader,
                        )
                    } catch (e: Throwable) {
                        // The factory still works when the watcher class is unavailable.
                    }
                    // The factory is published whether or not the class lookup succeeded, so a
                    // failed lookup is not retried.
                    Z1.a.b = factory
                }
            }
        }
        editText.setEditableFactory(Z1.a.b)
    }

    constructor(source: v0_2, values: IntArray) {
        kind = 24
        primary = M_2.z(source)
        secondary = values
    }

    /**
     * Kind 7: the flag starts false and becomes true after the first ClassNotFoundException, which
     * lets `createExtractor` skip loading from then on.
     */
    constructor(extensionLoader: C2.b_2) {
        kind = 7
        primary = extensionLoader
        secondary = AtomicBoolean(false)
    }

    companion object {
        @JvmStatic
        fun notifyGloballyPositioned(node: LayoutNode) {
            if (node.getGloballyPositionedObservers() > 0) {
                node.`dispatchOnPositionedCallbacks$ui_release`()
                node.`setNeedsOnGloballyPositionedDispatch$ui_release`(false)
                val children = node.`get_children$ui_release`()
                val content = children.a
                val size = children.c
                for (i in 0 until size) {
                    notifyGloballyPositioned(content[i] as LayoutNode)
                }
            }
        }
    }

    override fun A(type: zh.p_2): z_2 =
        Ah.h_2.N(type)

    override fun A0(key: String, options: l7.o_2, cache: m8.c_2): U7.d_2 {
        return U7.d_2(primary as U7.k_2, secondary as U7.n_2, key, cache, options)
    }

    override fun B(type: Ch.c_2): K_2 {
        // Uses Ah.h_2.h(type) and falls back to `C(type)` only when h returns null.
        return Ah.h_2.X(Ah.h_2.h(type) ?: C(type))
    }

    override fun B0(listener: H2.j, handler: Handler?) {
        val frameListener = A2.b_2(this, listener, 1)
        (primary as MediaCodec).setOnFrameRenderedListener(frameListener, handler)
    }

    override fun C(type: Ch.c_2): z_2 {
        // When g yields a value it is mapped through N; otherwise h must be non-null, or `!!`
        // throws.
        return Ah.h_2.g(type)?.let { Ah.h_2.N(it) } ?: Ah.h_2.h(type)!!
    }

    override fun C0(type: Ch.d_2) {
        Ah.h_2.M(type)
    }

    override fun D(constructor: Ch.f_2): Collection<Ch.c_2> =
        Ah.h_2.V(constructor)

    override fun D0(constructor: Ch.f_2): Boolean =
        Ah.h_2.D(constructor)

    override fun E(type: Ch.c_2) {
        Ah.h_2.g(type)
    }

    override fun E0(type: Ch.d_2): Boolean {
        // True only when h yields a value and e, given this instance as context, returns non-null
        // for it.
        return Ah.h_2.h(type)?.let { Ah.h_2.e(this, it) } != null
    }

    override fun F(type: Ch.d_2): Ch.d_2 {
        // Returns the argument itself when f yields null.
        return Ah.h_2.f(type)?.let { Ah.h_2.Q(it) } ?: type
    }

    override fun F0(type: Ch.d_2): Boolean {
        return Ah.h_2.y(Ah.h_2.X(type))
    }

    override fun G(type: Ch.c_2): Int =
        Ah.h_2.c(type)

    override fun G0(type: Ch.b_2): Ah.l_2 =
        Ah.h_2.W(type)

    /**
     * Only a request with a URL, and with content unless the method is GET, is sent; any other
     * request gets error 100 at once. GET maps to method code 0 and every other method to 1.
     */
    override fun H(request: zzcj): zzck {
        try {
            val method = request.e()
            val get = zzci.GET
            val methodCode = if (method == get) 0 else 1
            val url = request.f()
            val content = request.b()
            if (url != null && (method == get || content != null)) {
                val client = primary as zzmh
                val task: Se.m_2<Any?>
                // When the settings report true, the task is created already failed with zzmb(8),
                // so the await below throws ExecutionException and the result is error 8.
                if ((secondary as zzbv).g()) {
                    val failure = zzmb(8)
                    task = Se.m_2<Any?>()
                    task.h(failure)
                } else {
                    val builder = Be.i_2()
                    builder.d = 0
                    builder.b = arrayOf<ze.d_2>(zzoj.b)
                    builder.c = false
                    builder.e = zzmc(client, url, methodCode, content)
                    task = client.b(0, builder.c())
                }
                // The wait limit is the sum of the two request values; for example 5000 and 1000
                // give at most 6000 ms before a TimeoutException.
                val timeoutMs = request.a() + request.d()
                val unit = TimeUnit.MILLISECONDS
                val response = com.google.android.gms.tasks.Tasks.await(task, timeoutMs, unit) as String
                return zzck.e(request.c(), response, "unknown")
            }
            return zzck.d(100, request.c())
        } catch (e: TimeoutException) {
            return zzck.d(101, request.c())
        } catch (e: InterruptedException) {
            return zzck.d(101, request.c())
        } catch (e: ExecutionException) {
            val cause = e.cause
            if (cause is zzmb) {
                return zzck.d(cause.a, request.c())
            }
            if (cause is ApiException) {
                return zzck.d(102, request.c())
            }
            return zzck.d(100, request.c())
        }
    }

    /**
     * Reuses the holder's record or takes one from x0_2.a(), stores the info in field c, and sets
     * bit 8, which `consumeItemInfo` later reads with flag 8.
     */
    fun addToPostLayout(holder: androidx.recyclerview.widget.k0_2, info: G8.e_2?) {
        val records = primary as S_2<Any?, Any?>
        var record = records.get(holder) as x0_2?
        if (record == null) {
            record = x0_2.a()
            records.put(holder, record)
        }
        record.c = info
        record.a = record.a or 8
    }

    /**
     * Runs when the task completes, removing the key kept in `primary` from the map held by the
     * l_2 in `secondary`.
     */
    override fun I(task: Se.m_2<Any?>) {
        ((secondary as l_2).c as MutableMap<Any?, Any?>).remove(primary as Se.f_2<*>)
    }

    /**
     * Afterwards every role method fails, either at a cast or at the `!!` on `primary`.
     */
    fun clear() {
        primary = null
        secondary = null
    }

    override fun J(type: Ch.d_2, constructor: Ch.f_2) {}

    /**
     * Locks on `primary`, the same lock object used by the other request-map methods; after
     * `clear()` the `!!` throws.
     */
    fun containsRequest(id: j): Boolean {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<*, *>).containsKey(id)
        }
    }

    override fun K(type: Ch.d_2): Boolean =
        Ah.h_2.B(type)

    /**
     * Removes both the base file and its backup; File.delete returns false for a missing file, and
     * these results are ignored.
     */
    fun deleteFiles() {
        (primary as File).delete()
        (secondary as File).delete()
    }

    override fun L(first: Ch.d_2, second: Ch.d_2): Y_2 {
        return Ah.h_2.m(this, first, second)
    }

    override fun M(type: Ch.c_2): Boolean {
        return Ah.h_2.h(type)?.let { Ah.h_2.f(it) } != null
    }

    /**
     * Runs the block to fill the builder, then stores one entry keyed by "<class
     * name>.<descriptor>". Parameter types are joined with no separator between "(" and ")".
     */
    fun addMethodMock(name: String, block: (ah.m_2) -> Unit) {
        val signatures = (secondary as G3.j).a as MutableMap<Any?, Any?>
        val builder = ah.m_2(this, name)
        block.invoke(builder)
        val parameters = builder.b as ArrayList<hg.k_2<*, *>>
        val parameterTypes = ArrayList<String>(ig.p_2.O(parameters, 10))
        for (parameter in parameters) {
            parameterTypes.add(parameter.a as String)
        }
        val returnType = builder.c.a as String
        val builderName = builder.a
        // A return type of one character, such as "V" or "I", passes through unchanged; a longer
        // one goes through A.i_2.j with "L" and ';'.
        val jvmDescriptor = StringBuilder().append(builderName).append('(')
            .append(ig.o_2.s0(parameterTypes, "", null, null, bh.p_2.l, 30))
            .append(')')
            .append(if (returnType.length > 1) A.i_2.j(';', "L", returnType) else returnType)
            .toString()
        val internalName = primary as String
        val signature = "$internalName.$jvmDescriptor"
        val returnEnhancement = builder.c.b as ah.n_2
        val parameterEnhancements = ArrayList<ah.n_2>(ig.p_2.O(parameters, 10))
        for (parameter in parameters) {
            parameterEnhancements.add(parameter.b as ah.n_2)
        }
        // MutableMap.put replaces any earlier entry, so a second mock with the same signature
        // wins.
        signatures.put(signature, ah.k_2(returnEnhancement, parameterEnhancements))
    }

    override fun N(type: Ch.c_2): z_2? =
        Ah.h_2.h(type)

    /**
     * Creates the core at most once while the reference is empty, using double-checked locking on
     * the reference. Nothing is created until a core is registered under "_dd.sdk_core.default" in
     * the shared registry, and until then this returns null.
     */
    fun getDefaultCore(): na.a? {
        val reference = secondary as AtomicReference<na.a?>
        val existing = reference.get()
        if (existing == null) {
            var created: na.a? = null
            synchronized(reference) {
                val cached = reference.get()
                if (cached != null) {
                    created = cached
                } else {
                    val registry: MultiWrapper = ea.b_2.a_6
                    val registered = synchronized(registry) {
                        (registry.secondary as LinkedHashMap<*, *>).get("_dd.sdk_core.default") as na.a? != null
                    }
                    if (registered) {
                        created = ea.b_2.a(null)
                        reference.set(created)
                        (primary as hb.b_2).invoke(created)
                    }
                }
            }
            return created
        }
        // A cached core that is an ra.j whose flag reads false is dropped. A core of another type
        // is returned as is.
        val sdkCore = existing as? ra.j
        val enabled: Boolean? = if (sdkCore != null) sdkCore.a().g.get() else null
        if (enabled != null && !enabled) {
            // The loop retries the compare-and-set only while the reference still holds this core,
            // so a core stored by another thread in the meantime is kept. Either way the caller
            // gets null, and a later call may create a new core.
            while (!reference.compareAndSet(existing, null) && reference.get() === existing) {
            }
            return null
        }
        return existing
    }

    override fun O(argument: N_2): Boolean =
        Ah.h_2.K(argument)

    /**
     * The constructor lookup and the flag check run under the flag's lock. After one
     * ClassNotFoundException every later call returns null without trying again. Other lookup
     * failures and failed instantiation are rethrown wrapped.
     */
    fun createExtractor(vararg args: Any?): J2.o_2? {
        val loadFailed = secondary as AtomicBoolean
        val constructor: Constructor<*>? = synchronized(loadFailed) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    (primary as C2.b_2).f()
                } catch (e: ClassNotFoundException) {
                    // Expected when the extension isn't present.
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as J2.o_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    override fun P(type: Ch.c_2, index: Int): N_2 =
        Ah.h_2.p(type, index)

    fun getLongPreference(key: String): Long? {
        // The key is bound to the only parameter. The method returns null both when no row matches
        // and when the stored value is SQL NULL.
        val statement = G3.k_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        statement.j(1, key)
        val db: WorkDatabase = primary as WorkDatabase_Impl
        db.b()
        val cursor = db.m(statement)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            // The cursor is closed and `e()` runs on the statement even when reading throws.
            cursor.close()
            statement.e()
        }
    }

    override fun Q(receiver: Ch.c_2): Boolean {
        return receiver is ah.f_2
    }

    /**
     * The work in `g` runs between `c()` and `k()`. `o()` runs only if `g` returns normally, while
     * `k()` runs in every case.
     */
    fun runInTransaction(preference: d_2) {
        val db: WorkDatabase = primary as WorkDatabase_Impl
        db.b()
        db.c()
        try {
            (secondary as b_2).g(preference)
            db.o()
        } finally {
            db.k()
        }
    }

    override fun R(type: zh.l_2): z_2 =
        Ah.h_2.Q(type)

    /**
     * Status 0 sends `result.a` to the callback; any other status is passed on instead. Both run
     * on the executor rather than the calling thread.
     */
    fun dispatchResult(result: H1.f_2) {
        val status = result.b
        val executor = secondary as Ci.a
        val callback = primary as sc.e_2
        if (status == 0) {
            executor.execute(Be.q(3, callback, result.a, false))
            return
        }
        executor.execute(Be.n_2(callback, status, 1))
    }

    override fun S(argumentList: Ch.e_2, index: Int): N_2 {
        // A Ch.d_2 is read as a type's arguments through Ah.h_2.p, a Ch.a is indexed directly, and
        // any other list type throws with its class in the message.
        return when (argumentList) {
            is Ch.d_2 -> Ah.h_2.p(argumentList as Ch.c_2, index)
            is Ch.a -> argumentList.get(index) as N_2
            else -> error("unknown type argument list type: $argumentList, ${argumentList::class}")
        }
    }

    /**
     * An existing backup replaces the base file before opening, so a reader sees the copy kept by
     * `startWrite` rather than a file whose write may not have finished.
     */
    @Throws(FileNotFoundException::class)
    fun openFileStream(): FileInputStream {
        val backupFile = secondary as File
        val exists = backupFile.exists()
        val baseFile = primary as File
        if (exists) {
            baseFile.delete()
            backupFile.renameTo(baseFile)
        }
        return FileInputStream(baseFile)
    }

    override fun T(type: Ch.b_2): Boolean =
        Ah.h_2.J(type)

    // Flag 4 selects the pre-layout info, flag 8 the post-layout info.
    fun consumeItemInfo(holder: androidx.recyclerview.widget.k0_2, flag: Int): G8.e_2? {
        val records = primary as S_2<Any?, Any?>
        // Looks up the slot by index so it can be removed by index later without a second search.
        val index = records.e(holder)
        if (index >= 0) {
            val record = records.k(index) as x0_2?
            if (record != null) {
                val flags = record.a
                if ((flags and flag) != 0) {
                    // Clears only the requested bit. A flag other than 4 or 8 whose bit is set
                    // still clears that bit before the throw below.
                    val remaining = flags and flag.inv()
                    record.a = remaining
                    val info: G8.e_2? = when (flag) {
                        4 -> record.b
                        8 -> record.c
                        else -> throw IllegalArgumentException("Must provide flag PRE or POST")
                    }
                    // The record is removed and recycled only when neither bit 4 nor bit 8
                    // remains. For example, flags 12 consumed with 4 leave 8 and keep the record;
                    // consuming 8 later reaches 0 and removes it. Bit 1 does not keep a record
                    // alive.
                    if ((remaining and 0xc) == 0) {
                        records.i(index)
                        record.a = 0
                        record.b = null
                        record.c = null
                        x0_2.d.c(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    override fun U(type: Ch.d_2): Boolean =
        Ah.h_2.F(type)

    /**
     * The count update and map removal happen under `this`, while the unlock happens after the
     * block, outside that monitor. With two interested threads, the first release goes from 2 to 1
     * and keeps the entry; the second goes from 1 to 0, removes it and offers it to the pool.
     */
    fun releaseLock(safeKey: String) {
        val lock = synchronized(this) {
            val found = (primary as HashMap<Any?, Any?>).get(safeKey)
            com.bumptech.glide.util.Preconditions.checkNotNull(found, "Argument must not be null")
            val held = found as K9.b_2
            val interestedThreads = held.b
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + held.b,
                )
            }
            held.b = interestedThreads - 1
            if (held.b == 0) {
                val removed = (primary as HashMap<Any?, Any?>).remove(safeKey) as K9.b_2
                if (removed != held) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + held +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey,
                    )
                }
                val pool = secondary as Y3.k_2
                synchronized(pool.b as ArrayDeque<Any?>) {
                    // The pool keeps at most 10 spare locks; further ones are dropped.
                    if ((pool.b as ArrayDeque<Any?>).size < 10) {
                        (pool.b as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
            held
        }
        lock.a.unlock()
    }

    override fun V(type: Ch.d_2, nullable: Boolean): z_2 =
        Ah.h_2.a0(type, nullable)

    fun removeRequest(id: j): a4.j? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<j, a4.j>).remove(id)
        }
    }

    override fun W(argument: N_2): Int =
        Ah.h_2.t(argument)

    /**
     * filterKeys builds a separate map, so removing from `requests` while iterating it does not
     * disturb the iteration. The returned list follows insertion order, and it is empty when
     * nothing matches.
     */
    fun removeByWorkSpecId(workSpecId: String): List<a4.j> {
        synchronized(primary!!) {
            val requests = secondary as LinkedHashMap<j, a4.j>
            val toRemove = requests.filterKeys { it.a == workSpecId }
            toRemove.forEach { (key, _) -> requests.remove(key) }
            return toRemove.values.toList()
        }
    }

    override fun X(type: Ch.d_2): Boolean {
        // Applies G to the constructor found by `B(type)`, and additionally requires H to be false
        // for the type itself.
        return Ah.h_2.G(B(type)) && !Ah.h_2.H(type)
    }

    /**
     * Clears only bit 1 and leaves bits 4 and 8 alone. A holder with no record is ignored.
     */
    fun clearDisappearedFlag(holder: androidx.recyclerview.widget.k0_2) {
        val record = (primary as S_2<Any?, Any?>).get(holder) as x0_2? ?: return
        record.a = record.a and 1.inv()
    }

    override fun Y(type: Ch.d_2, index: Int): N_2? {
        // Out-of-range indexes give null instead of reaching Ah.h_2.p; for a type with two
        // arguments, index 2 or -1 returns null.
        if (index >= 0 && index < Ah.h_2.c(type)) {
            return Ah.h_2.p(type, index)
        }
        return null
    }

    fun removeItemInfo(holder: androidx.recyclerview.widget.k0_2) {
        val oldChangedHolders = secondary as s.r_2<Any?>
        // Scans from the end for the same holder instance and handles only the last match. It
        // marks that slot with the shared s_2.a_6 marker and sets the array's a_6 field instead of
        // shifting the other entries.
        var index = oldChangedHolders.g() - 1
        while (index >= 0) {
            if (holder !== oldChangedHolders.i(index)) {
                index--
                continue
            }
            val values = oldChangedHolders.c
            val deleted = s_2.a_6
            if (values[index] !== deleted) {
                values[index] = deleted
                oldChangedHolders.a_6 = true
            }
            break
        }
        // The record is cleared before going back to the x0_2.d pool, so a reused record carries
        // no old flags or infos.
        val record = (primary as S_2<Any?, Any?>).remove(holder) as x0_2?
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            x0_2.d.c(record)
        }
    }

    fun emitNext(value: Any?) {
        val state = primary as t0_2<Any?>
        // The new pair's first component is the previous one plus one.
        val next = hg.k_2<Int, Any?>(((state.value as hg.k_2<*, *>).a as Number).toInt() + 1, value)
        state.m(null, next)
    }

    override fun a(type: Ch.c_2): Ch.c_2 =
        Ah.h_2.Z(this, type)

    override fun a0(type: Ch.d_2): Boolean {
        return Ah.h_2.D(Ah.h_2.X(type))
    }

    /**
     * Before a write, an existing base file is moved to the backup when none exists. When a backup
     * already exists, the base is deleted and the backup stays as the copy to restore. A failed
     * rename is only logged.
     */
    @Throws(IOException::class)
    fun startWrite(): j5.a {
        val baseFile = primary as File
        if (baseFile.exists()) {
            val backupFile = secondary as File
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    j5.b_2.t("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }
        try {
            return j5.a(baseFile)
        } catch (e: FileNotFoundException) {
            // On FileNotFoundException, the parent directories are created once and the open is
            // retried. mkdirs also returns false when the directory already exists, and that case
            // throws too.
            val parentFile = baseFile.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException("Couldn't create $baseFile", e)
            }
            try {
                return j5.a(baseFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Couldn't create $baseFile", e2)
            }
        }
    }

    override fun b(constructor: Ch.f_2): Boolean =
        Ah.h_2.x(constructor)

    override fun b0(type: Ch.c_2): zh.p_2? =
        Ah.h_2.g(type)

    fun getOrCreateEntry(id: j): a4.j {
        synchronized(primary!!) {
            // The first request for an id creates and stores a4.j(id); later requests return that
            // same instance.
            return (secondary as LinkedHashMap<j, a4.j>).getOrPut(id) { a4.j(id) }
        }
    }

    override fun c() {
        try {
            // The codec is stopped only on API 30 to 32. The finally block releases it even if
            // stop throws, and on API 35 and above it first removes the codec from the loudness
            // controller.
            if (Build.VERSION.SDK_INT in 30..32) {
                (primary as MediaCodec).stop()
            }
        } finally {
            val loudnessController = secondary as Me.e_2?
            if (Build.VERSION.SDK_INT >= 35) {
                loudnessController?.A(primary as MediaCodec)
            }
            (primary as MediaCodec).release()
        }
    }

    override fun c0(type: Ch.d_2): z_2 =
        Ah.h_2.j(type)

    fun cacheTime(time: Rf.b_2) {
        // Three separate apply() calls write the values, each updating memory at once and the disk
        // later. The lock on `this` keeps concurrent calls from mixing their values.
        synchronized(this) {
            val currentTimeStore = primary as B
            val currentTime = time.a
            (currentTimeStore.b as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_current_time", currentTime).apply()
            val elapsedTimeStore = primary as B
            val elapsedTime = time.b
            (elapsedTimeStore.b as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_elapsed_time", elapsedTime).apply()
            val offsetStore = primary as B
            val offset = time.c
            (offsetStore.b as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_offset", offset).apply()
        }
    }

    override fun call() {
        Log.e("DidomiInitializer", "Didomi SDK is ready", null)
        (secondary as lg.k_2<Any?>).resumeWith(A_2.a)
    }

    override fun d(bundle: Bundle) {
        (primary as MediaCodec).setParameters(bundle)
    }

    override fun d0(type: Ch.d_2): Ch.b_2? =
        Ah.h_2.e(this, type)

    /**
     * Throws when the key maps to anything other than a D_2, or to a D_2 with a positive `b`. It
     * throws NullPointerException if that D_2's first slot is null and ClassCastException
     * otherwise. A missing key or an empty D_2 passes.
     */
    fun verifyNotEmpty(key: X_2) {
        val value = (secondary as H_2<Any?, Any?>).g(key)
        if (value != null) {
            if (value !is D_2<*>) {
                throw ClassCastException()
            }
            val content = value.a_6
            if (value.b > 0) {
                if (content[0] == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap",
                    )
                }
                throw ClassCastException()
            }
        }
    }

    override fun e(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun e0(type: Ch.d_2): K_2 =
        Ah.h_2.X(type)

    fun postOnHandler(event: e0_2) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(A5.a(18, this, event))
        }
    }

    override fun f(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun f0(type: Ch.c_2): O_2? =
        Ah.h_2.i(type)

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun g(index: Int, cryptoInfo: o5.b_2, presentationTimeUs: Long, flags: Int) {
        // The input is queued from offset 0, using the MediaCodec.CryptoInfo held in field i.
        val info = cryptoInfo.i
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags)
    }

    override fun g0(first: Ch.d_2, second: Ch.d_2): Boolean =
        Ah.h_2.w(first, second)

    override fun h(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    /**
     * An empty list throws, and a single type is returned as is. If any input is an error type,
     * the result is an intersection error type built from the list's text.
     */
    override fun h0(types: ArrayList<Y_2>): Y_2 {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size == 1) {
            return types.single()
        }
        val lowerBounds = ArrayList<z_2>(ig.p_2.O(types, 10))
        var hasErrorType = false
        var hasFlexibleType = false
        for (type in types) {
            hasErrorType = hasErrorType || zh.c_2.i(type)
            // A z_2 acts as its own lower bound, while a zh.p_2 contributes its field b and marks
            // the result as flexible.
            val lowerBound: z_2 = when (type) {
                is z_2 -> type
                is zh.p_2 -> {
                    hasFlexibleType = true
                    type.b
                }
                else -> throw NoWhenBranchMatchedException()
            }
            lowerBounds.add(lowerBound)
        }
        if (hasErrorType) {
            return Bh.i_2.c(Bh.h_2.INTERSECTION_OF_ERROR_TYPES, types.toString())
        }
        val intersector = x_2.a
        // With no flexible input, one intersection of the lower bounds is returned. Otherwise the
        // lower and upper intersections are combined; [A, flexible B] gives the lower bound from A
        // and B.b and the upper bound from y(A) and y(B).
        if (!hasFlexibleType) {
            return intersector.b(lowerBounds)
        }
        val upperBounds = ArrayList<z_2>(ig.p_2.O(types, 10))
        for (type in types) {
            upperBounds.add(zh.c_2.y(type))
        }
        return zh.d_2.j(intersector.b(lowerBounds), intersector.b(upperBounds))
    }

    override fun i() {
        (primary as MediaCodec).detachOutputSurface()
    }

    override fun i0(type: mh.b_2): N_2 =
        Ah.h_2.T(type)

    override fun j(): Int {
        // A timeout of 0 makes MediaCodec return at once, giving -1 when no input buffer is free.
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun j0(argument: N_2): Y_2 =
        Ah.h_2.r(argument)

    override fun k(info: MediaCodec.BufferInfo): Int {
        var index: Int
        // -3 means the output buffers changed; poll again.
        do {
            index = (primary as MediaCodec).dequeueOutputBuffer(info, 0L)
        } while (index == -3)
        return index
    }

    override fun k0(type: Ch.c_2): Y_2 =
        Ah.h_2.P(type)

    /**
     * Releases the buffer with a render time in nanoseconds instead of a render flag.
     */
    override fun l(releaseTimeNs: Long, index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, releaseTimeNs)
    }

    override fun l0(constructor: Ch.f_2, index: Int): Kg.O_2 =
        Ah.h_2.q(constructor, index)

    override fun m(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    override fun m0(type: Ch.d_2): Collection<Ch.c_2> =
        Ah.h_2.S(this, type)

    override fun n(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    /**
     * True when Ah.h_2.b matches the two constructors, when the axioms in `secondary` accept the
     * pair, or when the map in `primary` pairs them either way round. With the map {X to Y}, both
     * (X, Y) and (Y, X) are true; with a null map only the first two tests count.
     */
    override fun n0(c1: Ch.f_2, c2: Ch.f_2): Boolean {
        require(c1 is K_2)
        require(c2 is K_2)
        if (!Ah.h_2.b(c1, c2)) {
            if (!(secondary as Ah.c_2).c(c1, c2)) {
                val matchingTypeConstructors = primary as HashMap<*, *>?
                if (matchingTypeConstructors != null) {
                    val firstMatch = matchingTypeConstructors.get(c1) as K_2?
                    val secondMatch = matchingTypeConstructors.get(c2) as K_2?
                    if (firstMatch != null && firstMatch == c2 || secondMatch != null && secondMatch == c1) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    override fun o(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    /**
     * The Ba.b_2 built with code 2 carries the error, while `s0` uses code 1 for a response. Both
     * run on the executor held by the Ci.o_2 in `secondary`.
     */
    override fun o0(call: Ci.e_2<Any?>, error: Throwable) {
        (secondary as Ci.o_2).a.execute(Ba.b_2(this, primary as Ci.h_2<*>, error, 2))
    }

    override fun p(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    override fun p0(receiver: Ch.b_2): Boolean {
        return receiver is mh.a
    }

    override fun q(argumentList: Ch.e_2): Int {
        return when (argumentList) {
            is Ch.d_2 -> Ah.h_2.c(argumentList as Ch.c_2)
            is Ch.a -> argumentList.size
            else -> error("unknown type argument list type: $argumentList, ${argumentList::class}")
        }
    }

    override fun q0(constructor: Ch.f_2): Int =
        Ah.h_2.R(constructor)

    override fun r(type: Ch.b_2): Int {
        return Ah.h_2.k(type)
    }

    override fun r0(type: Ch.d_2) {
        Ah.h_2.L(type)
    }

    override fun s(receiver: Kg.O_2): Int {
        val variance = receiver.H()
        // Converts the receiver's H() result through zf.m_2.N.
        return zf.m_2.N(variance)
    }

    override fun s0(call: Ci.e_2<Any?>, response: T_2<Any?>) {
        (secondary as Ci.o_2).a.execute(Ba.b_2(this, primary as Ci.h_2<*>, response, 1))
    }

    override fun t(type: Ch.b_2): Y_2 =
        Ah.h_2.O(type)

    override fun t0(parameter: Kg.O_2, constructor: Ch.f_2): Boolean =
        Ah.h_2.v(parameter, constructor)

    override fun toString(): String {
        when (kind) {
            // For kind 28, the nine entries of `h` are added between "[ " and "] ", each followed
            // by a space, and then the object's own text. Every other kind uses the inherited
            // toString.
            28 -> {
                val vector = primary as r1.g_2?
                var text = "[ "
                if (vector != null) {
                    for (i in 0 until 9) {
                        text = u_2.q(text).append((primary as r1.g_2).h[i]).append(" ").toString()
                    }
                }
                return r1.f_2.d(text, "] ").append(primary as r1.g_2?).toString()
            }
            else -> return super.toString()
        }
    }

    override fun u(constructor: Ch.f_2): Boolean =
        Ah.h_2.E(constructor)

    override fun u0(type: zh.p_2): z_2 =
        Ah.h_2.Y(type)

    override fun v(constructor: Ch.f_2): Boolean =
        Ah.h_2.A(constructor)

    override fun v0(constructor: Ch.f_2): Boolean =
        Ah.h_2.G(constructor)

    override fun w(constructor: Ch.f_2): Boolean =
        Ah.h_2.y(constructor)

    override fun w0(type: Y_2): Boolean {
        // True when the type gives different F results through `C` and through `z0`.
        return Ah.h_2.F(C(type)) != Ah.h_2.F(z0(type))
    }

    override fun x(type: Ch.d_2): Ah.a =
        Ah.h_2.U(this, type)

    override fun x0(constructor: Ch.f_2): Boolean =
        Ah.h_2.z(constructor)

    override fun y(type: Ch.d_2): zh.l_2? =
        Ah.h_2.f(type)

    override fun y0(klass: Bg.d_2): Xh.c_2 {
        // Each class has its own cache entry holding a SoftReference. A miss, or a reference
        // cleared under memory pressure, runs the factory again under that entry's lock, so two
        // threads do not build it twice.
        val cache = (secondary as bi.q).get(fi.h_2.p(klass)) as bi.T_2
        var holder: Any? = cache.a.get()
        if (holder == null) {
            synchronized(cache) {
                holder = cache.a.get()
                if (holder == null) {
                    holder = bi.k_2((primary as Function1<Bg.d_2, Xh.c_2>).invoke(klass))
                    cache.a = SoftReference(holder)
                }
            }
        }
        return (holder as bi.k_2).a
    }

    override fun z(type: Ch.d_2): Ch.e_2 =
        Ah.h_2.d(type)

    override fun z0(type: Ch.c_2): z_2 {
        // Has the same shape as `C`, but maps g's result through Y instead of N.
        return Ah.h_2.g(type)?.let { Ah.h_2.Y(it) } ?: Ah.h_2.h(type)!!
    }
}
