// Stand-in for the Flutter engine's interface of this name, which no registry serves here.
package io.flutter.view

interface z_2
