/*
 * Application class whose behaviour all comes from InjectableApplication.
 */
package com.gmail.ecogeo.qrcode

import app.ui.InjectableApplication

class MyApplication: InjectableApplication()
