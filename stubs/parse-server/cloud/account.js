// Account lookups of the sign-in and sign-up screens (SignInPresenter.findUser / find, SignUpHelper.check), answered
// from the stored users (_User) and passengers (Cliente, field "user" -> _User) and drivers (Motorista).
// A lookup that finds nothing answers null (the app then raises "User not found" itself).

const digits = (s) => String(s || '').replace(/[^0-9]/g, '');

// The answer SignInPresenter reads into an AccountMatch: the user's id and e-mail, whether it was made through
// Facebook sign-in (isLinked: it has no password the user knows), and its passenger record (accountId).
async function match(user) {
  const client = await new Parse.Query('Cliente').equalTo('user', user).first({ useMasterKey: true });
  return {
    id: user.id,
    email: user.get('email') || null,
    isLinked: user.has('facebookId'),
    accountId: client ? client.id : null,
    isDriver: false,
  };
}

// The passenger with this CPF (the sign-in field takes an e-mail or a CPF).
async function userByCpf(cpf) {
  const client = await new Parse.Query('Cliente').equalTo('cpf', digits(cpf)).include('user').first({ useMasterKey: true });
  return client ? client.get('user') : undefined;
}

// findUser {email, password} -> the user with this e-mail (or, without "@", the passenger with this CPF);
// findUser {username} -> the user with this user name (the phone a passenger signed up with).
Parse.Cloud.define('findUser', async (req) => {
  const { email, username } = req.params;
  let user;
  if (typeof email === 'string' && email.trim() !== '') {
    const value = email.trim();
    user = value.includes('@')
      ? await new Parse.Query(Parse.User).equalTo('email', value).first({ useMasterKey: true })
      : await userByCpf(value);
  } else if (typeof username === 'string' && username.trim() !== '') {
    user = await new Parse.Query(Parse.User).equalTo('username', username.trim()).first({ useMasterKey: true });
  } else {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'email or username is required');
  }
  return user ? match(user) : null;
});

// findUserByPhone {phone} -> the passenger (Cliente "telefone") or driver (Motorista "telefone") registered with
// this phone, compared by its digits: {accountId, isDriver}.
Parse.Cloud.define('findUserByPhone', async (req) => {
  const phone = digits(req.params.phone);
  if (phone === '') throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'phone is required');
  for (const [className, isDriver] of [['Cliente', false], ['Motorista', true]]) {
    const rows = await new Parse.Query(className).exists('telefone').select('telefone').limit(10000).find({ useMasterKey: true });
    const row = rows.find((r) => digits(r.get('telefone')) === phone);
    if (row) return { accountId: row.id, isDriver };
  }
  return null;
});

// checkFieldExists {field: cpf | email | referrer, input, app} -> whether a stored account already uses the value:
// a passenger's CPF, a user's or passenger's e-mail, or the passenger whose id is the referrer code (the code the
// share screen shows is the client's id).
Parse.Cloud.define('checkFieldExists', async (req) => {
  const { field, input } = req.params;
  if (typeof input !== 'string' || input.trim() === '') return false;
  const value = input.trim();
  switch (field) {
    case 'cpf':
      return (await new Parse.Query('Cliente').equalTo('cpf', digits(value)).count({ useMasterKey: true })) > 0;
    case 'email':
      return (await new Parse.Query(Parse.User).equalTo('email', value).count({ useMasterKey: true })) > 0
        || (await new Parse.Query('Cliente').equalTo('email', value).count({ useMasterKey: true })) > 0;
    case 'referrer':
      return (await new Parse.Query('Cliente').equalTo('objectId', value).count({ useMasterKey: true })) > 0;
    default:
      throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `unknown field ${field}`);
  }
});
