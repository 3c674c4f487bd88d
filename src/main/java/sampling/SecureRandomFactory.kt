/*
 * Each invocation creates and returns a new SecureRandom instance.
 */
package sampling

import java.security.SecureRandom

object SecureRandomFactory : Function0<SecureRandom> {

    override fun invoke(): SecureRandom {
        return SecureRandom()
    }

}
