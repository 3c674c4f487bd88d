/*
 * Runs one of 29 numbered bodies, or a fallback, picked by caseIndex each time this zero-argument
 * function object is invoked. Every body reads its inputs only from the two captured fields
 * firstArg and secondArg and casts them to the types it expects, so a caseIndex paired with
 * arguments of the wrong types fails with a ClassCastException at invoke time. Some bodies build
 * and return a value, such as a message string, a list, a File, a descriptor object or a
 * timestamp. Others only run side effects on their arguments and return Unit.
 */
package app.reflect.dispatch

import Bg.B
import Bg.C_2
import Eg.G_2
import Eg.m0_2
import Eg.n0_2
import Eg.q0_2
import Eg.x0_2
import H.F_2
import Ng.Q_2
import O0.E0_2
import O0.I_2
import O0.T_2
import O0.X_2
import android.content.Context
import android.os.SystemClock
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import com.datadog.android.rum.DdRumContentProvider
import zh.N_2
import zh.U_2
import zh.Y_2

import java.io.File
import java.net.URL
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Lambda

/**
 * Bodies of several small lambdas in one class; [caseIndex] selects the body and
 * [firstArg] and [secondArg] hold its captured values.
 */
class CaseDispatchLambda(
    @JvmField val caseIndex: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Fixes caseIndex at 4, the type-argument branch. The second value is cast to Lambda, so a
     * Function0 that is not a Lambda fails here at construction, while null passes through and
     * turns off the per-argument Java type computation in that branch.
     */
    constructor(typeImpl: n0_2, computeJavaType: Function0<*>?) : this(4, typeImpl, computeJavaType as Lambda<*>?)

    /**
     * The when is an expression, so the last expression of each branch is the return value; only
     * case 15 uses explicit returns.
     */
    override fun invoke(): Any? {
        // Returned by the branches that only run side effects: 6, 13, 14 and 24.
        val unit: Unit = Unit
        val m1 = firstArg
        val n1 = secondArg
        return when (caseIndex) {
            0 -> {
                // Reading the lazy value forces its computation; a null list is treated as empty,
                // so the result is then an empty list.
                val supertypes = ((m1 as l_2).e as Lazy<*>).value as List<*>? ?: emptyList<Any?>()
                // Each supertype is mapped through D0 with secondArg, so the result keeps the size
                // and order of the source list.
                supertypes.map { (it as Y_2).D0(n1 as g_2) }
            }
            // Both values are inserted through their toString, so the message shows whatever those
            // types print.
            1 -> {
                """Unexpected consent migration from ${m1 as ib.a} to ${n1 as ib.a}"""
            }
            2 -> {
                val file = m1 as File
                val fileUtil = n1 as Ea.d_2
                // Locale.US keeps the output the same whatever the device locale is; only the two
                // paths are inserted.
                String.format(
                    Locale.US,
                    "The file provided (%s) doesn't belong to the current folder (%s)",
                    file.path,
                    fileUtil.a_6.path
                )
            }
            3 -> {
                val functionSignature = m1 as G_2
                val container = functionSignature.f
                val nameStr = n1 as String
                val jvmDescriptor = functionSignature.g

                // The constructor name "<init>" is handled apart, taking candidates from
                // container.r() through R0 instead of a lookup by member name.
                val functions = (if (nameStr == "<init>")
                    ig.o_2.R0(container.r())
                else
                    container.s(ih.f_2.i(nameStr))) as Iterable<*>

                // Keeps only candidates whose computed descriptor string equals the stored one, so
                // overloads that share a name are told apart.
                val matchedFunctions = functions.filter { x0_2.c(it as Kg.t_2).f() == jvmDescriptor }

                // Exactly one match is required; zero matches and two or more matches both throw.
                // The message lists every candidate of that name, not just the matches, or " no
                // members found" when there were none.
                if (matchedFunctions.size != 1) {
                    val candidatesStr = functions.joinToString("\n", transform = Eg.b_2.V as (Any?) -> CharSequence)
                    throw q0_2("Function '$nameStr' (JVM signature: $jvmDescriptor) not resolved in $container:${if (candidatesStr.isEmpty()) " no members found" else "\n$candidatesStr"}")
                }

                // single() cannot fail here because the size was checked to be 1 just above.
                matchedFunctions.single() as Kg.t_2
            }
            4 -> {
                val typeImpl = m1 as n0_2
                // An empty argument list returns an empty list at once, without creating the lazy
                // Java type arguments.
                val arguments = typeImpl.a.w0()

                if (arguments.isEmpty()) {
                    emptyList<Any?>()
                } else {
                    // One lazy is shared by all arguments. In PUBLICATION mode concurrent first
                    // reads may each compute the value, but only the first result is stored.
                    val javaTypeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, m0_2(typeImpl, 0))

                    arguments.mapIndexed { index, element ->
                        val argument = element as N_2
                        // Arguments for which c() is true map to the shared constant B.c and build
                        // no type.
                        if (argument.c()) {
                            B.c
                        } else {
                            // When secondArg is null the nested type gets no Java type
                            // computation; otherwise it gets one tied to this argument's index and
                            // the shared lazy.
                            val argumentType = n0_2(
                                argument.b(),
                                if (n1 == null) null else vh.n_2(typeImpl, index, javaTypeArguments)
                            )
                            // Projection kind: 0 invariant, 1 in, 2 out
                            when (r1.f_2.e(argument.a())) {
                                // The invariant case goes through Ke.d_2.F, not through B with a
                                // variance.
                                0 -> Ke.d_2.F(argumentType)
                                1 -> B(C_2.IN, argumentType)
                                2 -> B(C_2.OUT, argumentType)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }
                    }
                }
            }
            5 -> {
                // Produces "@", the canonical name, then the map entries joined by ", " inside
                // parentheses. An empty map gives "@Name()". canonicalName is null for anonymous
                // and local classes, and append then writes "null".
                buildString {
                    append('@')
                    append((m1 as Class<*>).canonicalName)
                    (n1 as Map<*, *>)
                            .entries
                            .joinTo(
                                this,
                                separator = ", ",
                                prefix = "(",
                                postfix = ")",
                                transform = Fg.d_2.l as (Map.Entry<*, *>) -> CharSequence
                            )
                }
            }
            6 -> {
                val owner = m1 as I0.c_2
                val node: Modifier.Node = n1 as Modifier.Node

                // Hands the node to owner.d and returns Unit.
                owner.d(node)
                unit
            }
            7 -> {
                val factory = m1 as Jg.g_2
                // The containing declaration is computed by invoking factory.b with factory.a.
                val containingDeclaration = factory.b.invoke(factory.a) as Kg.j
                val supertypes = listOf(factory.a.d.e())
                val storageManager = n1 as yh.k_2

                // The descriptor is built with a single supertype taken from factory.a.d.e() and
                // with secondArg as its storage manager.
                val classDescriptor = Ng.l_2(
                    containingDeclaration,
                    Jg.g_2.g,
                    4,
                    2,
                    supertypes,
                    storageManager,
                )
                // w0 is called on the new descriptor before it is returned, passing a scope built
                // from the same storage manager and an empty set.
                classDescriptor.w0(
                    Jg.a(storageManager, classDescriptor),
                    emptySet<Any?>(),
                    null,
                )
                classDescriptor
            }
            8 -> {
                val builtIns = m1 as Jg.i_2
                val builtInsModule = builtIns.k()
                val settingsComputation = Aa.h_2(19, builtIns)
                val storageManager = n1 as yh.k_2
                Jg.n_2(
                    builtInsModule,
                    storageManager,
                    settingsComputation,
                )
            }
            9 -> {
                val settings = m1 as Jg.n_2
                val baseModule = settings.g().a
                val classId = Jg.g_2.h
                val otherModule = settings.g().a
                val storageManager = n1 as yh.k_2
                // The result of m() on the value built by Kg.v_2.f is returned.
                Kg.v_2.f(
                    baseModule,
                    classId,
                    i4.i_2(storageManager, otherModule),
                    ).m()
            }
            10 -> {
                val functionDescriptorImpl = m1 as Xg.j
                val processor = functionDescriptorImpl.j
                val originalDescriptor = processor.b as Wg.a

                // A new Wg.a is built by passing the original's fields straight through, so the
                // copy shares their values but not the outer instance.
                val clonedParent = Wg.a(
                    originalDescriptor.a,
                    originalDescriptor.b,
                    originalDescriptor.c,
                    originalDescriptor.d,
                    originalDescriptor.e,
                    originalDescriptor.f,
                    originalDescriptor.h,
                    originalDescriptor.i,
                    originalDescriptor.j,
                    originalDescriptor.k,
                    originalDescriptor.l,
                    originalDescriptor.m,
                    originalDescriptor.n,
                    originalDescriptor.o,
                    originalDescriptor.p,
                    originalDescriptor.q,
                    originalDescriptor.r,
                    originalDescriptor.s,
                    originalDescriptor.t,
                    originalDescriptor.u,
                    originalDescriptor.v,
                    originalDescriptor.w,
                )
                // The copy is wrapped together with the processor's c and its lazy d.
                val clonedSubstituted = B3.h_2(clonedParent, processor.c as Wg.f_2, processor.d as Lazy<*>)
                val containingDeclaration = functionDescriptorImpl.j_3()
                val newDescriptor = (n1 as Kg.e_2)

                // The new Xg.j keeps the original's h and uses secondArg as the replacement
                // descriptor.
                Xg.j(
                    clonedSubstituted,
                    containingDeclaration,
                    functionDescriptorImpl.h,
                    newDescriptor,
                )
            }
            11 -> {
                val samProvider = m1 as Ya.a

                // When c is false, the value stored in the provider is returned as it is.
                if (samProvider.c) {
                    val timeSource = n1 as Ka.b_2
                    // The result is discarded; the cast still throws if a_6 returns another type.
                    timeSource.a_6.invoke() as bb.a
                    // elapsedRealtime minus the process start's elapsed realtime gives
                    // milliseconds since the process started.
                    val bootTimeMs = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()
                    // Subtracting that span from nanoTime estimates nanoTime at process start.
                    // Example: nanoTime 5,000,000,000 and 1,200 ms since start give 5,000,000,000
                    // − 1,200,000,000 = 3,800,000,000.
                    val approxNanoTime = System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(bootTimeMs)
                    val timerBaseNanos = DdRumContentProvider.b

                    // The stored base wins only when it exceeds the estimate by more than
                    // Ka.b_2.c; otherwise the estimate is returned.
                    if (timerBaseNanos - approxNanoTime > Ka.b_2.c) {
                        timerBaseNanos
                    } else {
                        approxNanoTime
                    }
                } else {
                    DdRumContentProvider.b
                }
            }
            12 -> {
                val typeAlias = m1 as Q_2
                val storageManager = typeAlias.f0
                val underlyingConstructor = n1 as Ng.j
                val annotations = (underlyingConstructor as F_2).getAnnotations()
                val underlyingConstructorDescriptor = underlyingConstructor as Ng.v_2
                val kind = underlyingConstructorDescriptor.l()
                val typeAliasDescriptor = typeAlias.g0
                val source = typeAliasDescriptor.d()

                val newTypeAlias: Ng.v_2 = Q_2(
                    storageManager,
                    typeAlias.g0,
                    underlyingConstructor,
                    typeAlias,
                    annotations,
                    kind,
                    source,
                )

                // A substitutor is built from I0() only when H0() is non-null; without one the
                // branch returns null.
                val substitutor = if (typeAliasDescriptor.H0() == null) null else U_2.d(typeAliasDescriptor.I0())

                if (substitutor != null) {
                    // The dispatch receiver is substituted if present and stays null otherwise;
                    // every context receiver is substituted the same way.
                    val newDispatchReceiverParameter = underlyingConstructorDescriptor.j?.e(substitutor)

                    val newContextReceiverParameters = underlyingConstructorDescriptor
                        .e0()
                        .map { contextReceiverParameter -> (contextReceiverParameter as Ng.w_2).e(substitutor) }

                    // M0 fills in the new descriptor from the type alias and the substituted
                    // receivers; typeAlias.g!! throws if g is null.
                    newTypeAlias.M0(
                        null,
                        newDispatchReceiverParameter,
                        newContextReceiverParameters,
                        typeAliasDescriptor.o(),
                        typeAlias.Q(),
                        typeAlias.g!!,
                        1,
                        typeAliasDescriptor.e)

                    newTypeAlias
                } else {
                    // Without a substitutor the already built newTypeAlias is dropped.
                    null
                }
            }
            13 -> {
                // Walks the layout node's modifier chain, visiting only nodes whose kind mask has
                // bit 8.
                val chain = (m1 as LayoutNode).`getNodes$ui_release`()
                // 8 is the node kind flag looked for in the chain
                if ((NodeChain.a(chain) and 8) != 0) {
                    // The outer loop goes from chain.i() through N0() until it reaches null.
                    var node: Modifier.Node? = chain.i()
                    while (node != null) {
                        if ((node.K0() and 8) != 0) {
                            var current: Modifier.Node? = node
                            var stack: h0.e_2? = null
                            // The inner loop walks a node and its delegates without recursion: a
                            // single matching delegate is followed directly, and extra ones are
                            // kept on a stack.
                            while (current != null) {
                                if (current is E0_2) {
                                    val clearing = current.H()
                                    val configHolder = n1 as kotlin.jvm.internal.y_2
                                    // When H() is true, a fresh config replaces the one in the
                                    // shared holder and is marked with d = true before being
                                    // passed on.
                                    if (clearing) {
                                        val config = V0.k_2()
                                        configHolder.a = config
                                        config.d = true
                                    }
                                    // B0() true marks the holder's current config with c = true.
                                    if (current.B0()) {
                                        (configHolder.a as V0.k_2).c = true
                                    }
                                    // G receives the holder's config as it stands after the two
                                    // checks above.
                                    current.G(configHolder.a as V0.k_2)
                                } else if ((current.K0() and 8) != 0 && current is O0.k_2) {
                                    var delegate: Modifier.Node? = current.b
                                    var matchCount = 0
                                    while (delegate != null) {
                                        if ((delegate.K0() and 8) != 0) {
                                            matchCount++
                                            if (matchCount == 1) {
                                                // The first matching delegate becomes current
                                                // directly, so a chain with one match per level
                                                // never allocates the stack.
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    // The stack is created lazily, with room for 16
                                                    // nodes, only once a second match is found.
                                                    stack = h0.e_2(0, arrayOfNulls<Modifier.Node>(16))
                                                }
                                                // On a second match the first match, still held in
                                                // current, is pushed too, so all matches are then
                                                // taken from the stack.
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(delegate)
                                            }
                                        }
                                        delegate = delegate.G0()
                                    }
                                    // With exactly one match the loop goes on with that delegate
                                    // instead of popping.
                                    if (matchCount == 1) continue
                                }
                                // The next node comes from O0.l_2.e on the stack; the walk of this
                                // node ends when that yields null.
                                current = O0.l_2.e(stack)
                            }
                        }
                        node = node.N0()
                    }
                }
                unit
            }
            14 -> {
                val measureDelegate = m1 as X_2
                val layoutDelegate = measureDelegate.f
                // Resets h to 0 before the children are laid out again.
                layoutDelegate.h = 0
                val firstChildren = layoutDelegate.a.`get_children$ui_release`()
                val firstContent = firstChildren.a
                val firstCount = firstChildren.c
                // Each child's last order moves from i into h, and i is reset to Int.MAX_VALUE as
                // an "unset" mark; usage InLayoutBlock is reset to NotUsed.
                for (index in 0 until firstCount) {
                    val child = (firstContent[index] as LayoutNode).`getLayoutDelegate$ui_release`().q!!
                    child.h = child.i
                    child.i = Int.MAX_VALUE
                    if (child.j_2 == I_2.InLayoutBlock) {
                        child.j_2 = I_2.NotUsed
                    }
                }
                val currentDelegate = measureDelegate.f
                val secondChildren = currentDelegate.a.`get_children$ui_release`()
                val secondContent = secondChildren.a
                val secondCount = secondChildren.c
                for (index in 0 until secondCount) {
                    val child = (secondContent[index] as LayoutNode).`getLayoutDelegate$ui_release`().q!!
                    // Clears T.d on each child before the layout call.
                    child.T.d = false
                }
                val lookahead = measureDelegate.i().J0()
                val layoutNode = currentDelegate.a
                // When a lookahead exists, its k flag is copied to each child's lookahead before
                // the layout call that follows.
                if (lookahead != null) {
                    val parentFlag = lookahead.k
                    val childNodes = layoutNode.`getChildren$ui_release`()
                    val childrenCount = childNodes.size
                    for (index in 0 until childrenCount) {
                        val childLookahead = childNodes[index].`getOuterCoordinator$ui_release`().J0()
                        if (childLookahead != null) {
                            childLookahead.k = parentFlag
                        }
                    }
                }
                (n1 as T_2).m0().d()
                // After m0().d() on secondArg, the copied k flags are reset to false, so the copy
                // lasts only for that call.
                if (measureDelegate.i().J0() != null) {
                    val childNodes = layoutNode.`getChildren$ui_release`()
                    val childrenCount = childNodes.size
                    for (index in 0 until childrenCount) {
                        val childLookahead = childNodes[index].`getOuterCoordinator$ui_release`().J0()
                        if (childLookahead != null) {
                            childLookahead.k = false
                        }
                    }
                }
                val thirdChildren = layoutNode.`get_children$ui_release`()
                val thirdContent = thirdChildren.a
                val thirdCount = thirdChildren.c
                for (index in 0 until thirdCount) {
                    val child = (thirdContent[index] as LayoutNode).`getLayoutDelegate$ui_release`().q!!
                    val previousOrder = child.h
                    val placeOrder = child.i
                    // A child whose i is still Int.MAX_VALUE after the call, and differed before,
                    // got no order in this pass and gets U(true). Example: h = 2, i = MAX_VALUE
                    // calls it; h = i = MAX_VALUE skips it.
                    if (previousOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                        child.U(true)
                    }
                }
                val lastChildren = layoutNode.`get_children$ui_release`()
                val lastContent = lastChildren.a
                val lastCount = lastChildren.c
                for (index in 0 until lastCount) {
                    val child = (lastContent[index] as LayoutNode).`getLayoutDelegate$ui_release`().q!!
                    val alignmentLines = child.T
                    // Copies d into e on each child's T once all passes are done.
                    alignmentLines.e = alignmentLines.d
                }
                unit
            }
            15 -> {
                // A non-null result from the optional first function is returned at once; a null
                // function or null result falls through.
                var indentifier = (m1 as Function0<*>?)?.invoke() as x0.c_2?
                if (indentifier != null) {
                    return indentifier
                }
                val cont = n1 as O0.m0_2
                // A detached node gives null; otherwise the value is built from 0L and the node's
                // c.
                return if (!cont.isAttached()) null else fi.u_2.b(
                    0L,
                    fi.h_2.I(cont.c)
                )
            }
            16 -> {
                val context = m1 as Context
                val returner = n1 as U1.b_2

                // The name gets the ".preferences_pb" suffix and sits under filesDir/datastore of
                // the application context. Example: "settings" gives
                // filesDir/datastore/settings.preferences_pb. The file is not created.
                val fileName = returner.a.plus(".preferences_pb")
                File(context.applicationContext.filesDir, "datastore/$fileName")

            }
            17 -> {
                val oldWireframe = m1 as app.wireframe.C_2
                val appletWireframe = n1 as app.wireframe.C_2

                // "%1s" is a width of 1, not a position, so any non-empty class name is printed
                // unchanged.
                String.format(
                    Locale.ENGLISH,
                    "SR MutationResolver: wireframe of type [%1s] is not matching the wireframe of type [%2s]",
                    oldWireframe.javaClass.name,
                    appletWireframe.javaClass.name
                )

            }
            18 -> {
                val cacheWrapper = m1 as B3.h_2

                val c = cacheWrapper.b as Wg.a
                // Looks up secondArg's a in c.o.d and returns the result of m() on what is found.
                val module = c.o.d.i((n1 as Ug.b_2).a)
                module.m()
            }
            19 -> {
                val contWrapper = m1 as B3.h_2
                val functionCont = n1 as Kg.f_2
                val annotations = functionCont.getAnnotations()
                // Reading value forces the lazy e before it is passed on with the annotations.
                val f1 = (contWrapper.e as Lazy<*>).value as Tg.u_2
                (contWrapper.b as Wg.a).q.b(f1, annotations)
            }
            20 -> {
                val f2 = m1 as B3.h_2
                val functionDescriptorCont = n1 as Lg.h_2
                val functionDescriptorCont2 = (f2.b) as Wg.a
                // Same as the previous case, but secondArg itself is passed in place of
                // annotations.
                functionDescriptorCont2.q.b((f2.e as Lazy<*>).value as Tg.u_2, functionDescriptorCont)
            }
            21 -> {
                val convertible = m1 as Wg.d_2

                val convertibleValue = convertible.a
                // Builds the result from the convertible's a and secondArg.
                Xg.q(convertibleValue, n1 as Qg.x_2)
            }
            22 -> {
                // Both reads still run their casts, so arguments of the wrong types throw before
                // null is returned.
                val finder = ((m1 as B3.h_2).b as Wg.a).b
                val packageFqName = (n1 as Xg.v_2).o.e
                // No set of class names is known in advance for the package
                null
            }
            23 -> {
                val options = m1 as ac.f_2
                val key = n1 as String

                // putIfAbsent returns the previous value: null when the key was new and the empty
                // set was just stored, and the existing set on later calls with the same key.
                options.d.putIfAbsent(key, HashSet<Any?>()) as HashSet<*>?
            }
            24 -> {
                (m1 as androidx.compose.ui.draw.b_2).c.invoke(n1 as androidx.compose.ui.draw.c_2)
                unit
            }
            25 -> {
                val stackCapture = n1 as Throwable
                // The throwable is turned into text lines, passed through ig.o_2.g0 with 1, and
                // joined with newlines to show where the instance was requested.
                val requestedFrom = ig.o_2.g0(1, Kh.p_2.u0(cb.c_2.d(stackCapture))).joinToString("\n")
                String.format(
                    Locale.US,
                    "SDK instance with name %s is not found, returning no-op implementation. Please make sure to call Datadog.initialize([instanceName]) before getting the instance. SDK instance was requested from:\n%s",
                    m1 as String,
                    requestedFrom
                )
            }
            26 -> {
                val requestInfo = n1 as app.util5.L_2
                // Only the request's a is read and shown as the url in the message.
                val url = requestInfo.a

                "${m1 as String} for OkHttp instrumentation is not found, skipping tracking of request with url=$url"
            }
            27 -> {
                val feature = m1 as String
                val remoteUrl = n1 as URL

                // The second %s is always the fixed text "Network Requests", and the last one is
                // the URL's host.
                String.format(Locale.US, "You are using a url \"%s\" instead of a host to setup %s tracking. You should use instead a valid host name: \"%s\"", feature, "Network Requests", remoteUrl.host)
            }
            28 -> {
                val proxy = m1 as ra.f_2

                // The snapshot is copied field by field into a new builder, so the snapshot's
                // fields are only read.
                val configurationSnapshot = proxy.f.value as app.util5.H_2
                val configurationBuilder = app.util5.G_2()
                configurationBuilder.a = configurationSnapshot.a_6
                configurationBuilder.b = configurationSnapshot.b
                // The c and d collections are passed to ig.t_2.S together with the builder's own
                // collections instead of being assigned.
                ig.t_2.S(configurationBuilder.c, configurationSnapshot.c)
                ig.t_2.S(configurationBuilder.d, configurationSnapshot.d)
                configurationBuilder.e = configurationSnapshot.e
                configurationBuilder.f = configurationSnapshot.f
                configurationBuilder.g = configurationSnapshot.g
                configurationBuilder.h = configurationSnapshot.h
                configurationBuilder.i = configurationSnapshot.i
                configurationBuilder.j = configurationSnapshot.j
                configurationBuilder.k = configurationSnapshot.k
                configurationBuilder.l = configurationSnapshot.l
                configurationBuilder.m = configurationSnapshot.m
                configurationBuilder.n = configurationSnapshot.n
                configurationBuilder.o = configurationSnapshot.Q
                configurationBuilder.p = configurationSnapshot.R
                configurationBuilder.q = configurationSnapshot.S
                configurationBuilder.r = configurationSnapshot.T
                configurationBuilder.s = configurationSnapshot.U
                configurationBuilder.t = configurationSnapshot.V
                configurationBuilder.u = configurationSnapshot.W
                configurationBuilder.v = configurationSnapshot.X
                configurationBuilder.w = configurationSnapshot.Y
                configurationBuilder.x = configurationSnapshot.Z
                configurationBuilder.y = configurationSnapshot.a0
                configurationBuilder.z = configurationSnapshot.b0
                configurationBuilder.A = configurationSnapshot.c0
                configurationBuilder.B = configurationSnapshot.d0

                // When secondArg's a is true, r is replaced by a one-element list, and B is
                // cleared only when that list differs from the old r.
                if ((n1 as oa.d_2)
                        .a) {
                    val originProviderHosts = listOf(fi.o_2.g)

                    if (originProviderHosts != configurationBuilder.r) {
                        configurationBuilder.B = null
                    }

                    // r is set after the comparison, so the check above sees the old value.
                    configurationBuilder.r = gi.b_2.x(originProviderHosts)
                }
                val intake = proxy.a

                // The intake from the proxy is wrapped and passed to the builder before the new
                // configuration is built from it.
                configurationBuilder.a(Zc.k_2(intake))
                app.util5.H_2(configurationBuilder)
            }
            else -> {
                // Any caseIndex above 28 lands here and builds a message naming the class of
                // secondArg.
                val carrierClass = kotlin.jvm.internal.z_2.a.b((n1 as oc.c_2).javaClass)
                "DatadogPropagationAdapter supports only DatadogSpanContextAdapter instances for injection but ${carrierClass.j()} is given"
            }
        }
    }
}
