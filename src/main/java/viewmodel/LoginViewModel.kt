package viewmodel

import androidx.lifecycle.ViewModel

/** The login screen's page model: the login itself runs through app.account.UserInfoManager. */
class LoginViewModel : ViewModel()
