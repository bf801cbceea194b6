/*
 * Runs one request as a coroutine: invoke makes a fresh instance for the given continuation and
 * starts it, and invokeSuspend passes a new ExecutionContext to client.process, then finishes with
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.request.coroutine

import base.RequestBuilderBase
import builder.HttpRequestBuilder
import client.HttpClient
import context.ExecutionContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Suspend block that hands an execution context built from the request to the client.
class RequestSuspendLambda(@JvmField val client: HttpClient,
                           request: HttpRequestBuilder,
                           completion: Continuation<Any?>?
): SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Step counter for invokeSuspend: 0 before process is called, 1 after; any other value throws.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val request: RequestBuilderBase = request

    /**
     * Binds a new instance with the same client and request to completion, so each invoke starts
     * at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        RequestSuspendLambda(client, request as HttpRequestBuilder, completion as Continuation<Any?>)

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as RequestSuspendLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()

                val context = ExecutionContext(request as HttpRequestBuilder, 2)
                // Set before calling process so that a resume after suspension takes the label 1
                // branch.
                label = 1
                if (client.process(context, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Reached on resume after process suspended; rethrows any failure it reported.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
