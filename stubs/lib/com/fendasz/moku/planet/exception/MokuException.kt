// Stand-in for the Moku task-wall SDK (com.fendasz.moku, not served): start failure.
package com.fendasz.moku.planet.exception

class MokuException(message: String?) : Exception(message)
