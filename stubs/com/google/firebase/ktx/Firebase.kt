// Stand-in for Firebase's Kotlin entry object (not the real SDK): the receiver of the Kotlin
// extension properties such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase
